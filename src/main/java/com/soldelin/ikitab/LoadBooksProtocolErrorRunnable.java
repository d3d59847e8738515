/*
 * Shows dialog 2 on the owning activity when the book-list reply fails XML parsing.
 */
package com.soldelin.ikitab;

class LoadBooksProtocolErrorRunnable implements Runnable {
	final LoadBooksFetchRunnable owner;

	LoadBooksProtocolErrorRunnable(LoadBooksFetchRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.showDialog(2);
	}

}
