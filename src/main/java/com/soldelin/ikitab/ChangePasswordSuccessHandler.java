/*
 * Posted by ChangePasswordTask when the reply equals the change_pw_success string, ignoring case;
 * shows dialog 15 under the Arabic UI or 36 otherwise.
 */
package com.soldelin.ikitab;

class ChangePasswordSuccessHandler implements Runnable {
	final ChangePasswordTask task;
	
	ChangePasswordSuccessHandler(ChangePasswordTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {				
		// show confirmation dialog
		if(((iKitabApp) task.listener.library.getApplication()).getArabicUi())
			task.listener.library.showDialog(15);
		else 
			task.listener.library.showDialog(36);
	}
}
