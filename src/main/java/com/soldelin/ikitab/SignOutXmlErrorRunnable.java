/*
 * Hides the sign-out progress dialog, then shows dialog 6 when the server answers with a SOAP
 * fault.
 */
package com.soldelin.ikitab;

class SignOutXmlErrorRunnable implements Runnable {
	final SignOutRunnable2 owner;
	
	SignOutXmlErrorRunnable(SignOutRunnable2 owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.owner.signoutProgressDialog.hide();
		owner.owner.owner.showDialog(6);
	}
	
}
