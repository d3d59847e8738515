/*
 * Posted by SignInTask when the server replies "-1": re-enables the sign-in button, hides the
 * progress dialog and shows dialog 2.
 */
package com.soldelin.ikitab;

import android.widget.Button;

class InvalidCredentialsRunnable implements Runnable{
	final SignInTask task;
	private final Button button;
	
	InvalidCredentialsRunnable(SignInTask task, Button button){
		this.task = task;
		this.button = button;
	}

	@Override
	public void run() {
    	button.setEnabled(true);
    	task.parent.activity.progressDialog.hide();
    	task.parent.activity.showDialog(2);
	}

}
