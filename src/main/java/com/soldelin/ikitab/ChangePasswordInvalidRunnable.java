/*
 * Shows dialog 17 on the owning activity when the server reply matches the invalid_pw string.
 */
package com.soldelin.ikitab;

class ChangePasswordInvalidRunnable implements Runnable {
	final ChangePasswordTask3 owner;
	
	ChangePasswordInvalidRunnable(ChangePasswordTask3 owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.owner.showDialog(17);
	}
	
}
