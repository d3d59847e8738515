/*
 * Shows dialog 16 when ChangePasswordTask4 posts it for a response that is neither success nor
 * invalid password.
 */
package com.soldelin.ikitab;

class ChangePasswordFailedRunnable3 implements Runnable {
	final ChangePasswordTask4 parent;

	ChangePasswordFailedRunnable3(ChangePasswordTask4 parent) {
		this.parent = parent;
	}

	public void run() {

		// parent.parent is the ChangePasswordClickListener3 that started the task, which holds the
		// restoreBooksActivity.
		parent.parent.activity.showDialog(16);
	}
}
