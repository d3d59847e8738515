/*
 * Shows dialog 1 on the owning activity after an I/O failure while fetching books.
 */
package com.soldelin.ikitab;

class LoadBooksIoErrorRunnable implements Runnable {
	final LoadBooksFetchRunnable owner;

	LoadBooksIoErrorRunnable(LoadBooksFetchRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.showDialog(1);
	}

}
