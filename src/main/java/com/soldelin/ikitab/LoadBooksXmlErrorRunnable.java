/*
 * Shows dialog 2, the same as a parse error, when the book request returns a SOAP fault.
 */
package com.soldelin.ikitab;

class LoadBooksXmlErrorRunnable implements Runnable {
	final LoadBooksFetchRunnable owner;

	LoadBooksXmlErrorRunnable(LoadBooksFetchRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.showDialog(2);
	}

}
