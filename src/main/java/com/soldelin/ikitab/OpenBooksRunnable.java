/*
 * Posted by SignInTask2 when the save returns "1". It finishes the nested activity, then starts
 * loadBooksActivity for a result.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class OpenBooksRunnable implements Runnable {
	final SignInTask2 task;
	
	OpenBooksRunnable(final SignInTask2 task) {
		this.task = task;
	}

	public void run() {
		task.listener.activity.activity.finish();
		Intent loadBooksIntent = new Intent(task.listener.activity.activity, loadBooksActivity.class);
		task.listener.activity.startActivityForResult(loadBooksIntent, 0);
	}
}
