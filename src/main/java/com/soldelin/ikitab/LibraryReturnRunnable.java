/*
 * Ends the current screen after sign-out: it hides the progress dialog, finishes the activity,
 * clears the application's current user and starts iKitab with request code 0.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class LibraryReturnRunnable implements Runnable{
	final SignOutTask4 task;
	

	LibraryReturnRunnable(SignOutTask4 thisVal) {
		task = thisVal;
	}


	public void run() {
		task.listener.activity.signOutProgressDialog.hide();

		// The screen is finished before the user is cleared and iKitab is launched, so it does not
		// remain in the back stack.
		task.listener.activity.activity.finish();
	      
		((iKitabApp)task.listener.activity.getApplication()).clearCurrentUser();
		
        Intent intent = new Intent(task.listener.activity.activity,iKitab.class);
        
        task.listener.activity.startActivityForResult(intent, 0);

		
	}
	
}
