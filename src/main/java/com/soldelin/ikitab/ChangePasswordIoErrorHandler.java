/*
 * Posted by ChangePasswordTask on any other IOException; shows dialog 9 under the Arabic UI or 30
 * otherwise, the same pair the network-error handler uses.
 */
package com.soldelin.ikitab;

class ChangePasswordIoErrorHandler implements Runnable {
	final ChangePasswordTask task;
	
	ChangePasswordIoErrorHandler(ChangePasswordTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// show error dialog
		if(((iKitabApp) task.listener.library.getApplication()).getArabicUi())
			task.listener.library.showDialog(9);
		else
			task.listener.library.showDialog(30);
	}
}
