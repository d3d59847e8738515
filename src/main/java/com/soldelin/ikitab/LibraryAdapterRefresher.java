/*
 * Runnable that tells the library's mAdapter4 its data changed, posted by LibraryCoverLoader after
 * adding a cover.
 */
package com.soldelin.ikitab;

class LibraryAdapterRefresher implements Runnable {
	final LibraryCoverLoader loader;

	LibraryAdapterRefresher(LibraryCoverLoader loader) {
		this.loader = loader;
	}

	public void run() {
		loader.library.mAdapter4.notifyDataSetChanged();
	}
}
