/*
 * Runnable that notifies the library's book list adapter of changed data, so its list view
 * redraws.
 */
package com.soldelin.ikitab;

class RefreshMainListRunnable implements Runnable {
	final iKitabMyLibrary library;

	RefreshMainListRunnable(iKitabMyLibrary iKitabMyLibrary) {
		library = iKitabMyLibrary;
	}

	public void run() {
		library.bookListAdapter.notifyDataSetChanged();

	}
}
