/*
 * Tells the activity's book adapter that its data changed, so the list redraws.
 */
package com.soldelin.ikitab;

class LoadBooksRefreshRunnable implements Runnable {
	final loadBooksActivity owner;
	
	LoadBooksRefreshRunnable(loadBooksActivity owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.bookAdapter.notifyDataSetChanged();
	}
	
}
