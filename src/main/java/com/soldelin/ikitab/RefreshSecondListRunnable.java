/*
 * Runnable that notifies the library's picture adapter of changed data, so its view redraws.
 */
package com.soldelin.ikitab;

class RefreshSecondListRunnable implements Runnable {
	final iKitabMyLibrary library;

	RefreshSecondListRunnable(iKitabMyLibrary iKitabMyLibrary) {
		library = iKitabMyLibrary;
	}

	public void run() {
		library.pictureAdapter.notifyDataSetChanged();

	}
}
