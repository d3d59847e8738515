/*
 * On click, builds a SoapRequest2 from the library's user id and the selected book's user id, then
 * runs SyncRequestRunnable on a new thread; the getServerUrl result is discarded.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

import com.e.pw.SoapRequest2;

class LibraryRetryListener implements android.content.DialogInterface.OnClickListener {
	LibraryRetryListener(iKitabLibrary library2) {
		library = library2;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		((iKitabApp)library.getApplication()).getServerUrl();
		final SoapRequest2 request = new SoapRequest2(library.userId, library.selectedBook.getUserId());
		new Thread (new SyncRequestRunnable (this, request)).start(); 
	}

	final iKitabLibrary library;
}
