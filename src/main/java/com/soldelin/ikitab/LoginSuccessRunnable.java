/*
 * Posted to the UI thread after a normal sign-in: finishes the activity held by iKitab, then
 * starts iKitabLibrary with request code 0.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class LoginSuccessRunnable implements Runnable{
	final SignInTask task;
	
	LoginSuccessRunnable(SignInTask task){
		this.task = task;
	}

	@Override
	public void run() {
		  task.parent.activity.activity.finish();
		  Intent studentInfo = new Intent(task.parent.activity.activity, iKitabLibrary.class);
		  task.parent.activity.startActivityForResult(studentInfo, 0);
	}

}
