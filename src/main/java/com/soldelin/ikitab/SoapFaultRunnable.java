/*
 * Posted by SignInTask when the call raises a SoapFault: re-enables the sign-in button, hides the
 * progress dialog and shows dialog 5.
 */
package com.soldelin.ikitab;

import android.widget.Button;

class SoapFaultRunnable implements Runnable{
	final SignInTask task;
	private final Button button;
	
	SoapFaultRunnable(SignInTask task, Button button){
		this.task = task;
		this.button = button;
	}

	@Override
	public void run() {
    	button.setEnabled(true);
    	task.parent.activity.progressDialog.hide();
    	task.parent.activity.showDialog(5);
	}

}
