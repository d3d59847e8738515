/*
 * Posted to the UI thread after a demo sign-in: finishes the activity held by iKitab, then starts
 * studentInfoActivity with request code 0.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class DemoLoginRunnable implements Runnable{
	final SignInTask task;
	
	DemoLoginRunnable(SignInTask task){
		this.task = task;
	}

	@Override
	public void run() {
		  task.parent.activity.activity.finish();
		  Intent studentInfo = new Intent(task.parent.activity.activity, studentInfoActivity.class);
		  task.parent.activity.startActivityForResult(studentInfo, 0);
	}

}
