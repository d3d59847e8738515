/*
 * Posted by the book menu listener after a deletion, so the book list adapter redraws on the UI
 * thread.
 */
package com.soldelin.ikitab;

class RefreshAdapterRunnable implements Runnable {
	final LibraryBookClickListener2 owner;

	RefreshAdapterRunnable(LibraryBookClickListener2 owner) {
		this.owner = owner;
	}

	public void run() {
		owner.library.bookListAdapter.notifyDataSetChanged();

	}
}
