/*
 * Shows dialog 1, the same as other I/O errors, when the server host can't be resolved.
 */
package com.soldelin.ikitab;

class LoadBooksUnknownHostRunnable implements Runnable {
	final LoadBooksFetchRunnable owner;

	LoadBooksUnknownHostRunnable(LoadBooksFetchRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.showDialog(1);
	}
}
