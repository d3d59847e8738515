package com.soldelin.ikitab;

/**
 * Runnable whose run() does nothing; the owner is only stored.
 */
class NoOpRunnable implements Runnable{
	final LibraryBase owner;

	NoOpRunnable(LibraryBase owner) {
		this.owner = owner;
	}

	public void run() {
	}
}
