/*
 * Posted by SignInTask2 when the server returns "0". It re-enables the sign-in button, hides the
 * progress dialog and shows dialog 5.
 */
package com.soldelin.ikitab;

import android.widget.Button;

class SignInFailedRunnable implements Runnable {
	final SignInTask2 task;
	private final Button button;
	
	SignInFailedRunnable(final SignInTask2 task, final Button button) {
		this.task = task;
		this.button = button;
	}

	public void run() {
		button.setEnabled(true);
		task.listener.activity.progressDialog.hide();
		task.listener.activity.showDialog(5);
	}
}
