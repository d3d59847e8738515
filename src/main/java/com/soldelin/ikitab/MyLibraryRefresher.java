/*
 * Notifies pictureAdapter of a change, posted after MyLibraryCoverLoader adds a cover.
 */
package com.soldelin.ikitab;

class MyLibraryRefresher implements Runnable{
	final MyLibraryCoverLoader loader;
	
	MyLibraryRefresher(MyLibraryCoverLoader loader) {
		this.loader = loader;
	}

	public void run() {
		loader.library.pictureAdapter
				.notifyDataSetChanged();
	}
}
