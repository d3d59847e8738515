package com.soldelin.ikitab;

import android.content.Intent;

/**
 * Successful sign-out, run on the UI thread: the activity is finished and the user cleared before
 * the home screen starts.
 */
class SignOutSuccessRunnable implements Runnable {
    final SignOutTask3 parent;
    
    SignOutSuccessRunnable(SignOutTask3 task) {
        parent = task;
    }
    
    @Override
    public void run() {
        parent.parent.library.signOutProgressDialog.hide();

        // return to main screen (clear data from exiting user)
        parent.parent.library.activity.finish();
       
        ((iKitabApp) parent.parent.library.getApplication())
                .clearCurrentUser();
        
      // return to main launch screen (loads current user after clearing in above)
       Intent homeIntent = new Intent(parent.parent.library.activity, iKitab.class);
       // a task of its own: the store library that opened My Library goes too
       homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
       parent.parent.library.startActivityForResult(homeIntent, 0); 
         
    }
}
