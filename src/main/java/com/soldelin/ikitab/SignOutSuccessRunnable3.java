/*
 * Ends the session after a successful sign-out: hides the progress dialog, finishes the activity,
 * clears the application's current user and opens the iKitab screen with request code 0.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class SignOutSuccessRunnable3 implements Runnable {
	final SignOutRunnable2 owner;
	
	SignOutSuccessRunnable3(SignOutRunnable2 owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.owner.signoutProgressDialog.hide();
		owner.owner.owner.activity.finish();
		((iKitabApp) owner.owner.owner.getApplication()).clearCurrentUser();
    	Intent i = new Intent(owner.owner.owner.activity, iKitab.class);
    	owner.owner.owner.startActivityForResult(i, 0);
	}
	
}
