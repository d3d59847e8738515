/*
 * Runnable that notifies the my-library pictureAdapter that its data changed.
 */
package com.soldelin.ikitab;

class MyLibraryAdapterRefresher implements Runnable {
	final iKitabMyLibrary library;

	MyLibraryAdapterRefresher(iKitabMyLibrary library) {
		this.library = library;
	}

	public void run() {
		library.pictureAdapter.notifyDataSetChanged();
	}
}
