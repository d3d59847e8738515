/*
 * Shows dialog 9, the same as other I/O errors, when the server host can't be resolved.
 */
package com.soldelin.ikitab;

class ChangePasswordUnknownHostRunnable2 implements Runnable {
	final ChangePasswordTask3 owner;
	
	ChangePasswordUnknownHostRunnable2(ChangePasswordTask3 owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.owner.showDialog(9);
	}
}
