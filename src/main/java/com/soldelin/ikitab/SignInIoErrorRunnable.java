/*
 * Posted by SignInTask2 on an IOException. It re-enables the sign-in button, hides the progress
 * dialog and shows dialog 4, as a failed network check does.
 */
package com.soldelin.ikitab;

import android.widget.Button;

class SignInIoErrorRunnable implements Runnable {
	final SignInTask2 task;
	private final Button button;

	SignInIoErrorRunnable(final SignInTask2 task, final Button button) {
		this.task = task;
		this.button = button;
	}

	public void run() {
		button.setEnabled(true);
		task.listener.activity.progressDialog.hide();
		task.listener.activity.showDialog(4);
	}
}
