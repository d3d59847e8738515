/*
 * Posted by SignInTask when the server replies "0": re-enables the sign-in button, hides the
 * progress dialog and shows dialog 6.
 */
package com.soldelin.ikitab;

import android.widget.Button;

class MailInUseRunnable implements Runnable{
	final SignInTask task;
	private final Button button;
	
	MailInUseRunnable(SignInTask task, Button button){
		this.task = task;
		this.button = button;
	}

	@Override
	public void run() {
    	button.setEnabled(true);
    	task.parent.activity.progressDialog.hide();
    	task.parent.activity.showDialog(6);
	}

}
