/*
 * Posted by ChangePasswordTask when the reply matches neither the success string nor the
 * invalid-password string; shows dialog 16 under the Arabic UI or 37 otherwise.
 */
package com.soldelin.ikitab;

class ChangePasswordOtherFailureHandler implements Runnable {
	final ChangePasswordTask task;
	
	ChangePasswordOtherFailureHandler(ChangePasswordTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// show error dialog
		if(((iKitabApp) task.listener.library.getApplication()).getArabicUi())
			task.listener.library.showDialog(16);
		else
			task.listener.library.showDialog(37);
	}
}
