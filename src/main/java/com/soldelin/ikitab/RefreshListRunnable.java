/*
 * Runnable that tells the library's book list adapter its data changed, so the list view redraws.
 */
package com.soldelin.ikitab;

class RefreshListRunnable implements Runnable {
	final iKitabMyLibrary library;

	RefreshListRunnable(iKitabMyLibrary iKitabMyLibrary) {
		library = iKitabMyLibrary;
	}

	public void run() {
		library.bookListAdapter.notifyDataSetChanged();

	}
}
