/*
 * Leaves the library after sign-out: it hides the sign-out progress dialog, finishes the library
 * activity, drops the app's current user, then launches iKitab as its own task.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class ReturnToStartRunnable implements Runnable {
    final SignOutTask2 parent;
    
    ReturnToStartRunnable(SignOutTask2 task) {
        parent = task;
    }
    
    @Override
    public void run() {
        parent.parent.library.signOutProgressDialog.hide();
        
        // Clearing the user comes before startActivityForResult, so iKitab is launched only once
        // no current user is held.
        parent.parent.library.activity.finish();
        ((iKitabApp) parent.parent.library.getApplication()).clearCurrentUser();
        Intent loginIntent = new Intent(parent.parent.library.activity, iKitab.class);
        // a task of its own: the store library that opened My Library goes too
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        parent.parent.library.startActivityForResult(loginIntent, 0);        
    
    }
}
