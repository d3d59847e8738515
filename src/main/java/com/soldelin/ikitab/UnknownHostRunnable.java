/*
 * Posted by SignInTask when the host cannot be resolved: re-enables the sign-in button, hides the
 * progress dialog and shows dialog 4.
 */
package com.soldelin.ikitab;

import android.widget.Button;

class UnknownHostRunnable implements Runnable{
	final SignInTask task;
	private final Button button;
	
	UnknownHostRunnable(SignInTask task, Button button){
		this.task = task;
		this.button = button;
	}

	@Override
	public void run() {
    	button.setEnabled(true);
    	task.parent.activity.progressDialog.hide();
    	task.parent.activity.showDialog(4);
	}

}
