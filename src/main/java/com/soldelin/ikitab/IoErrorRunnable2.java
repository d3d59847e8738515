/*
 * Shows dialog 9, the same as ConnectionErrorRunnable, when ChangePasswordTask4 catches any other
 * IOException.
 */
package com.soldelin.ikitab;

class IoErrorRunnable2 implements Runnable {
	final ChangePasswordTask4 parent;

	IoErrorRunnable2(ChangePasswordTask4 parent) {
		this.parent = parent;
	}

	public void run() {
		// Show the 'connection failed' dialog.
		parent.parent.activity.showDialog(9);
	}
}
