/*
 * Hides the sign-out progress dialog, then shows dialog 8, the same dialog as other I/O failures.
 */
package com.soldelin.ikitab;

class SignOutUnknownHostRunnable2 implements Runnable {
	final SignOutRunnable2 owner;
	
	SignOutUnknownHostRunnable2(SignOutRunnable2 owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.owner.signoutProgressDialog.hide();
		owner.owner.owner.showDialog(8);
	}
}
