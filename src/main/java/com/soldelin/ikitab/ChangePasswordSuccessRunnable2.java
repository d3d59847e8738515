/*
 * Shows dialog 15 on the owning activity once the server's reply matches change_pw_success.
 */
package com.soldelin.ikitab;

class ChangePasswordSuccessRunnable2 implements Runnable {
	final ChangePasswordTask3 owner;
	
	ChangePasswordSuccessRunnable2(ChangePasswordTask3 owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.owner.showDialog(15);
	}
	
}
