/*
 * Hides the sign-out progress dialog of the activity reached through the task's listener, then
 * shows dialog 8 on it.
 */
package com.soldelin.ikitab;

class ConnectionFailureRunnable implements Runnable {
    final SignOutTask4 task;
        
    ConnectionFailureRunnable(SignOutTask4 thisVal) {
         task = thisVal;
    }

    public void run() {

		task.listener.activity.signOutProgressDialog.hide();
    	
        // connection failed during sign-out dialog
        task.listener.activity.showDialog(8);
    }
}
