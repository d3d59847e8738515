/*
 * Shows dialog 9 when ChangePasswordTask4 posts it after its request threw UnknownHostException.
 */
package com.soldelin.ikitab;

class ConnectionErrorRunnable implements Runnable {
	final ChangePasswordTask4 parent;

	ConnectionErrorRunnable(ChangePasswordTask4 parent) {
		this.parent = parent;
	}

	public void run() {
		// Show the 'connection failed' dialog.
		parent.parent.activity.showDialog(9);
	}
}
