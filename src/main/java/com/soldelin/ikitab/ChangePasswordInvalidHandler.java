/*
 * Posted by ChangePasswordTask to run on the UI thread when the reply is the invalid-password
 * string; shows dialog 17 under the Arabic UI or 38 otherwise.
 */
package com.soldelin.ikitab;

class ChangePasswordInvalidHandler implements Runnable {
	final ChangePasswordTask task;
	
	ChangePasswordInvalidHandler(ChangePasswordTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// show error dialog
		if(((iKitabApp) task.listener.library.getApplication()).getArabicUi())
			task.listener.library.showDialog(17);
		else
			task.listener.library.showDialog(38);
	}
}
