/*
 * Hides the task's sign-out progress dialog before showing dialog 6, so only one of the two is
 * visible at a time.
 */
package com.soldelin.ikitab;

class SignoutFailureRunnable implements Runnable {
    final SignOutTask4 task;
        
    SignoutFailureRunnable(SignOutTask4 thisVal) {
         task = thisVal;
    }

    public void run() {

		task.listener.activity.signOutProgressDialog.hide();
    	
        // sign-out failed dialog
        task.listener.activity.showDialog(6);
    }
}
