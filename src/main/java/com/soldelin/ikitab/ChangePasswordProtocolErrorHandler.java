/*
 * Posted by ChangePasswordTask when the reply cannot be parsed as XML; shows dialog 10 under the
 * Arabic UI or 31 otherwise, the same as the server-error handler.
 */
package com.soldelin.ikitab;

class ChangePasswordProtocolErrorHandler implements Runnable {
	final ChangePasswordTask task;
	
	ChangePasswordProtocolErrorHandler(ChangePasswordTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// show error dialog
		if(((iKitabApp) task.listener.library.getApplication()).getArabicUi())
			task.listener.library.showDialog(10);
		else
			task.listener.library.showDialog(31);
	}
}
