/*
 * Posted by SignInTask when the server replies "-4": re-enables the sign-in button, hides the
 * progress dialog and shows dialog 7.
 */
package com.soldelin.ikitab;

import android.widget.Button;

class ExpiredAccountRunnable implements Runnable{
	final SignInTask task;
	private final Button button;
	
	ExpiredAccountRunnable(SignInTask task, Button button){
		this.task = task;
		this.button = button;
	}

	@Override
	public void run() {
    	button.setEnabled(true);
    	task.parent.activity.progressDialog.hide();
    	task.parent.activity.showDialog(7);
	}

}
