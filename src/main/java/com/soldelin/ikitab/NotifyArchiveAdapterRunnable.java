/*
 * Calls notifyDataSetChanged on bookAdapter; RemoveArchivedBookClickListener posts it to
 * libraryView after it removes a book from bookItems.
 */
package com.soldelin.ikitab;

class NotifyArchiveAdapterRunnable implements Runnable {
	final RemoveArchivedBookClickListener parent;

	NotifyArchiveAdapterRunnable(RemoveArchivedBookClickListener parent) {
		this.parent = parent;
	}

	public void run() {
		parent.activity.bookAdapter.notifyDataSetChanged();
	}
}
