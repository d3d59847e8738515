/*
 * Notifies the test activity's book adapter that its data changed, so the list redraws.
 */
package com.soldelin.ikitab;

class LoadBooksTestRefreshRunnable implements Runnable {
	final loadBooksActivityTest owner;
	
	LoadBooksTestRefreshRunnable(loadBooksActivityTest owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.bookAdapter.notifyDataSetChanged();
	}
	
}
