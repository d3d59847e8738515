/*
 * Runs BookFetcher.fetch on a background thread and reports any failure on the UI thread. The
 * error type picks which runnable is posted to the library layout, and that runnable shows the
 * error dialog. A successful fetch posts nothing.
 */
package com.soldelin.ikitab;

import com.service.client.BookFetcher;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.UnknownHostException;

class BookDownloadRunnable implements Runnable {
	final LibraryBookClickListener2 owner;

	private final BookFetcher downloader;

	BookDownloadRunnable(LibraryBookClickListener2 owner,
			BookFetcher downloader) {
		this.owner = owner;
		this.downloader = downloader;
	}

	public void run() {
		// UnknownHostException and SoapFault both extend IOException, so they are caught before
		// the final IOException clause. Any exception outside these four types ends the thread
		// uncaught.
		try {
			downloader.fetch();

		} catch (UnknownHostException unknownHostExc) {
			owner.library.libraryLayout.post(new ShowNetworkErrorRunnable2(
					this));
		} catch (SoapFault soapFault) {
			owner.library.libraryLayout
					.post(new ShowSoapErrorRunnable(this));
		} catch (XmlPullParserException xmlPullParserExc) {
			owner.library.libraryLayout.post(new ShowParseErrorRunnable(
					this));
		} catch (IOException ioExc) {
			owner.library.libraryLayout.post(new ShowIoErrorRunnable2(
					this));
		}

	}

}
