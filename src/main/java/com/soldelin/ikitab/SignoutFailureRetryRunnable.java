/*
 * Hides the sign-out progress dialog of the activity reached through the task's listener and then
 * shows dialog 6 on that activity.
 */
package com.soldelin.ikitab;

class SignoutFailureRetryRunnable implements Runnable {
    final SignOutTask4 task;
        
    SignoutFailureRetryRunnable(SignOutTask4 thisVal) {
         task = thisVal;
    }

    public void run() {

  	  task.listener.activity.signOutProgressDialog.hide();
  	  
        // sign-out failed dialog
        task.listener.activity.showDialog(6);
    }

}
