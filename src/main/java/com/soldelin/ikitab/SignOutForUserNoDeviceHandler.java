package com.soldelin.ikitab;

import android.content.Intent;

class SignOutForUserNoDeviceHandler implements Runnable {
	final SignOutForUserTask task;
	
	SignOutForUserNoDeviceHandler(SignOutForUserTask task) {
		this.task = task;
	}
	
	/**
	 * A no-device reply is handled like success: the session is cleared and the login screen
	 * opens.
	 */
	@Override
	public void run() {
		// dismiss progress dialog
		task.listener.library.signOutProgressDialog.hide();
		
		// close the activity
		task.listener.library.activity.finish();
				
		// clear user info from session
		((iKitabApp) task.listener.library.getApplication()).clearCurrentUser();
			
		// go back to login screen
		Intent i = new Intent(task.listener.library.activity, iKitab.class);
		task.listener.library.startActivityForResult(i, 0);
	}
}
