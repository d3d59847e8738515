/*
 * Hides the sign-out progress dialog, then shows dialog 6 when the server reply matches no known
 * result.
 */
package com.soldelin.ikitab;

class SignOutFailedRunnable2 implements Runnable {
	final SignOutRunnable2 owner;
	
	SignOutFailedRunnable2(SignOutRunnable2 owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.owner.signoutProgressDialog.hide();
		owner.owner.owner.showDialog(6);
	}
	
}
