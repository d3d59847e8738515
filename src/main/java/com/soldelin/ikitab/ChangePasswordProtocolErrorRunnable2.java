/*
 * Shows dialog 10 on the owning activity when the password-change reply fails XML parsing.
 */
package com.soldelin.ikitab;

class ChangePasswordProtocolErrorRunnable2 implements Runnable {
	final ChangePasswordTask3 owner;
	
	ChangePasswordProtocolErrorRunnable2(ChangePasswordTask3 owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.owner.showDialog(10);
	}
	
}
