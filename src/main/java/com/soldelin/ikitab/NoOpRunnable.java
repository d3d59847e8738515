/*
 * Runnable tied to a BookSyncTask whose run does nothing.
 */
package com.soldelin.ikitab;

class NoOpRunnable implements Runnable{
	final BookSyncTask owner;

	NoOpRunnable(BookSyncTask owner) {
		this.owner = owner;
	}

	public void run() {
	}
}
