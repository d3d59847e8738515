/*
 * Shows dialog 10, the same as a parse error, when the server answers with a SOAP fault.
 */
package com.soldelin.ikitab;

class ChangePasswordXmlErrorRunnable implements Runnable {
	final ChangePasswordTask3 owner;
	
	ChangePasswordXmlErrorRunnable(ChangePasswordTask3 owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.owner.showDialog(10);
	}
	
}
