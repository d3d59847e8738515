package com.soldelin.ikitab;

/**
 * Shares dialog 10 with ProtocolErrorRunnable, so both failures look the same to the user.
 */
class ServiceErrorRunnable implements Runnable {
	final ChangePasswordTask4 parent;

	ServiceErrorRunnable(ChangePasswordTask4 parent) {
		this.parent = parent;
	}

	public void run() {
		// Show the 'signing in error.' dialog.
		parent.parent.activity.showDialog(10);
	}
}
