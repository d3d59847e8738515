/*
 * Shows dialog 15 when ChangePasswordTask4 posts it because the response matched
 * change_pw_success, ignoring case.
 */
package com.soldelin.ikitab;

class ChangePasswordSuccessRunnable3 implements Runnable {
	final ChangePasswordTask4 parent;

	ChangePasswordSuccessRunnable3(ChangePasswordTask4 parent) {
		this.parent = parent;
	}

	public void run() {
		parent.parent.activity.showDialog(15);
	}
}
