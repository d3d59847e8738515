/*
 * Ends sign-out on the screen side: it hides the library's sign-out progress dialog, finishes the
 * library activity, clears the app's current user and starts iKitab with the flags below.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class ReturnToHomeRunnable implements Runnable {
    final SignOutTask2 parent;
    
    ReturnToHomeRunnable(SignOutTask2 task) {
        parent = task;
    }
    
    @Override
    public void run() {
        parent.parent.library.signOutProgressDialog.hide();
        
        // The activity is finished and the user cleared before iKitab is started, so the new
        // screen starts after the user is gone.
        parent.parent.library.activity.finish();
        ((iKitabApp) parent.parent.library.getApplication()).clearCurrentUser();
        Intent homeIntent = new Intent(parent.parent.library.activity, iKitab.class);
        // a task of its own: the store library that opened My Library goes too
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        parent.parent.library.startActivityForResult(homeIntent, 0);
    }
}
