/*
 * Fetches the user's ordered books from the server on a background thread. When the request
 * reports no error, the fetched list replaces the activity's syncBooks and addSyncBooks is called
 * on this same worker thread. Each failure instead posts a dialog runnable to libraryView, so the
 * dialog opens on the UI thread.
 */
package com.soldelin.ikitab;

import java.io.IOException;
import java.net.UnknownHostException;

import com.e.pw.OrderBookRequest;

class LoadBooksFetchRunnable implements Runnable {
	final loadBooksActivityTest owner;
	private final OrderBookRequest request;

	LoadBooksFetchRunnable(loadBooksActivityTest owner, OrderBookRequest request) {
		this.owner = owner;
		this.request = request;
	}

	public void run() {
		try {
			request.call();
			// no error reported: take over the fetched books
			if (request.getError() == null) {
				// When getError is non-null the method ends silently: syncBooks keeps its old
				// value and no dialog is shown.
				owner.syncBooks = request.getBooks();
				owner.addSyncBooks();
			}
		} catch (UnknownHostException e) {
			owner.libraryView.post(new LoadBooksUnknownHostRunnable(this));
			e.printStackTrace();
		} catch (org.ksoap2.SoapFault e) {
			owner.libraryView.post(new LoadBooksXmlErrorRunnable(this));
			e.printStackTrace();
		} catch (org.xmlpull.v1.XmlPullParserException e) {
			owner.libraryView.post(new LoadBooksProtocolErrorRunnable(this));
			e.printStackTrace();
		} catch (IOException e) {
			owner.libraryView.post(new LoadBooksIoErrorRunnable(this));
			e.printStackTrace();
		}
	}

}
