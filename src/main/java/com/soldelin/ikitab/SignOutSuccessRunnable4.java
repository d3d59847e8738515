/*
 * Runs on the UI thread after a successful sign-out. It hides the progress dialog, finishes the
 * held activity and clears the app's current user. Last, it starts the iKitab activity for a
 * result.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class SignOutSuccessRunnable4 implements Runnable {

	final SignOutTask4 task;

	SignOutSuccessRunnable4(SignOutTask4 task) {
		this.task = task;
	}

	public void run() {
		this.task.listener.activity.signOutProgressDialog.hide();
		this.task.listener.activity.activity.finish();
		((iKitabApp) this.task.listener.activity.getApplication()).clearCurrentUser();
		Intent intent = new Intent(this.task.listener.activity.activity, iKitab.class);
		this.task.listener.activity.startActivityForResult(intent, 0);
	}
}
