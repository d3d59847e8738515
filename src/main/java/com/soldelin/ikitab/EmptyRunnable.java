/*
 * Runnable whose run does nothing; it only keeps its BookSyncTask owner.
 */
package com.soldelin.ikitab;

class EmptyRunnable implements Runnable {
	final BookSyncTask owner;

	EmptyRunnable(BookSyncTask owner) {
		this.owner = owner;
	}

	public void run() {

	}

}
