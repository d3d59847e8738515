/*
 * Refreshes the test activity's book adapter once SaveLoginRunnable's download call has returned.
 */
package com.soldelin.ikitab;

class SaveLoginRefreshRunnable implements Runnable {
	final SaveLoginRunnable owner;
	
	SaveLoginRefreshRunnable(SaveLoginRunnable owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.bookAdapter.notifyDataSetChanged();
	}
	
}
