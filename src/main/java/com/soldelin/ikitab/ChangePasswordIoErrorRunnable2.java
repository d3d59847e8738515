/*
 * Shows dialog 9 on the owning activity after an I/O failure while changing the password.
 */
package com.soldelin.ikitab;

class ChangePasswordIoErrorRunnable2 implements Runnable {
	final ChangePasswordTask3 owner;
	
	ChangePasswordIoErrorRunnable2(ChangePasswordTask3 owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.owner.showDialog(9);
	}
	
}
