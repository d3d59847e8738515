/*
 * Calls notifyDataSetChanged on settingsHolder; RestoreBookClickListener posts it to libraryView
 * after removing the book from loadedBooks.
 */
package com.soldelin.ikitab;

class NotifyShelfAdapterRunnable implements Runnable {
	final RestoreBookClickListener parent;

	NotifyShelfAdapterRunnable(RestoreBookClickListener parent) {
		this.parent = parent;
	}

	public void run() {
		parent.activity.settingsHolder.notifyDataSetChanged();

	}
}
