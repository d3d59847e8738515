/*
 * Calls notifyDataSetChanged on bookAdapter; RestoreBookClickListener posts it to libraryView
 * after adding the book to bookItems.
 */
package com.soldelin.ikitab;

class NotifyRestoreAdapterRunnable implements Runnable {
	final RestoreBookClickListener parent;

	NotifyRestoreAdapterRunnable(RestoreBookClickListener parent) {
		this.parent = parent;
	}

	public void run() {
		parent.activity.bookAdapter.notifyDataSetChanged();
	}
}
