/*
 * Posted by SignInTask2 on a SoapFault. It re-enables the sign-in button, hides the progress
 * dialog and shows dialog 5.
 */
package com.soldelin.ikitab;

import android.widget.Button;

class SignInSoapFaultRunnable implements Runnable {
	final SignInTask2 task;
	private final Button button;
	
	SignInSoapFaultRunnable(final SignInTask2 task, final Button button) {
		this.task = task;
		this.button = button;
	}

	public void run() {
		button.setEnabled(true);
		task.listener.activity.progressDialog.hide();
		task.listener.activity.showDialog(5);
	}
}
