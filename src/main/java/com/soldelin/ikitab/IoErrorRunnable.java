/*
 * Posted by SignInTask when the request throws any other IOException: re-enables the sign-in
 * button, hides the progress dialog, shows dialog 4.
 */
package com.soldelin.ikitab;

import android.widget.Button;

class IoErrorRunnable implements Runnable{
	final SignInTask task;
	private final Button button;
	
	IoErrorRunnable(SignInTask task, Button button){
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
