package com.soldelin.ikitab;

import android.content.Intent;

class SignOutSuccessHandler implements Runnable {
	final SignOutTask task;
	
	SignOutSuccessHandler(SignOutTask task) {
		this.task = task;
	}
	
	/**
	 * Runs on the UI thread. finish() does not stop this method, so clearing the session and
	 * starting the login screen still happen.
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
