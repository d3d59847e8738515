/*
 * Shows dialog 17 when ChangePasswordTask4 posts it for a response matching invalid_pw, ignoring
 * case.
 */
package com.soldelin.ikitab;

class InvalidPasswordRunnable2 implements Runnable {
	final ChangePasswordTask4 parent;

	InvalidPasswordRunnable2(ChangePasswordTask4 parent) {
		this.parent = parent;
	}

	public void run() {

		parent.parent.activity.showDialog(17);
	}
}
