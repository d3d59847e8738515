/*
 * Shows dialog 16 on the owning activity when the server reply matches no known result.
 */
package com.soldelin.ikitab;

class ChangePasswordFailedRunnable2 implements Runnable {
	final ChangePasswordTask3 owner;
	
	ChangePasswordFailedRunnable2(ChangePasswordTask3 owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.owner.showDialog(16);
	}
	
}
