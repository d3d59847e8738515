/*
 * Background task that asks a BookSyncClient to sync booked books. When getResult is null
 * afterwards, the client's books become the library's webBookList and syncBookList is called. On
 * each caught failure the loading progress dialog is dismissed, and the matching error runnable is
 * posted so its dialog appears on the UI thread.
 */
package com.soldelin.ikitab;

import com.e.pw.BookSyncClient;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.UnknownHostException;

class SyncBooksRunnable implements Runnable {
	final iKitabMyLibrary library;

	private final BookSyncClient fetcher;

	SyncBooksRunnable(iKitabMyLibrary iKitabMyLibrary,
			BookSyncClient bookFetcherClient) {
		library = iKitabMyLibrary;
		fetcher = bookFetcherClient;
	}

	public void run() {
		try {
			fetcher.syncBookedBooks();
			// A null result counts as success. A non-null result neither updates webBookList nor
			// dismisses the progress dialog here.
			if (fetcher.getResult() == null) {
				library.webBookList = fetcher.getBooks();
				System.out.println("syncBookArray count: "
						+ library.webBookList.size());
				library.syncBookList();
			}

		} catch (UnknownHostException unknownHostExc) {
			library.loadingProgressDialog.dismiss();
			library.libraryLayout.post(new ShowConnectionErrorDialogRunnable(
					this));
		} catch (SoapFault soapFault) {
			library.loadingProgressDialog.dismiss();
			library.libraryLayout.post(new ShowSoapErrorDialogRunnable(this));
		} catch (XmlPullParserException xmlPullParserExc) {
			library.loadingProgressDialog.dismiss();
			library.libraryLayout
					.post(new ShowParseErrorDialogRunnable(this));
		} catch (IOException ioExc) {
			library.loadingProgressDialog.dismiss();
			library.libraryLayout
					.post(new ShowIoErrorDialogRunnable2(this));
		}
	}
}
