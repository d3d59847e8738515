/*
 * Hides the sign-out progress dialog, then shows dialog 8 after an I/O failure during sign-out.
 */
package com.soldelin.ikitab;

class SignOutIoErrorRunnable2 implements Runnable {
	final SignOutRunnable2 owner;
	
	SignOutIoErrorRunnable2(SignOutRunnable2 owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.owner.signoutProgressDialog.hide();
		owner.owner.owner.showDialog(8);
	}
	
}
