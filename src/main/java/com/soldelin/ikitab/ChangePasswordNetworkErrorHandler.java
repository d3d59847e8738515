/*
 * Posted to the UI thread by ChangePasswordTask when the server host cannot be resolved; shows
 * dialog 9 under the Arabic UI or 30 otherwise.
 */
package com.soldelin.ikitab;

class ChangePasswordNetworkErrorHandler implements Runnable {
	final ChangePasswordTask task;
	
	ChangePasswordNetworkErrorHandler(ChangePasswordTask task) {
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
