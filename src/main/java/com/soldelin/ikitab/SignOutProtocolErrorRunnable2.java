/*
 * Hides the sign-out progress dialog, then shows dialog 6, the general failure dialog, when the
 * reply fails XML parsing.
 */
package com.soldelin.ikitab;

class SignOutProtocolErrorRunnable2 implements Runnable {
	final SignOutRunnable2 owner;
	
	SignOutProtocolErrorRunnable2(SignOutRunnable2 owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.owner.signoutProgressDialog.hide();
		owner.owner.owner.showDialog(6);
	}
	
}
