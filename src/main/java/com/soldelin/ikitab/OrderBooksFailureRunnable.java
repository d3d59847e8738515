/*
 * Shows dialog 1 on the activity held by the FetchNextBookRunnable that created this.
 */
package com.soldelin.ikitab;

class OrderBooksFailureRunnable implements Runnable {
	final FetchNextBookRunnable owner;
	
	OrderBooksFailureRunnable(FetchNextBookRunnable owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.activity.showDialog(1);
	}

}
