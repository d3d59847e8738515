package com.soldelin.ikitab;

import android.content.Intent;

class SignOutNoDeviceHandler implements Runnable {
	final SignOutTask task;
	
	SignOutNoDeviceHandler(SignOutTask task) {
		this.task = task;
	}
	
	/**
	 * A no-device reply is handled like success: the user is signed out here and sent to the login
	 * screen.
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
