/*
 * Posted when the reply matches the sign-out success string. It hides the progress dialog,
 * finishes activity.activity, clears the stored current user and starts the login screen with
 * request code 0.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class SignOutSuccessRunnable2 implements Runnable {
   final SignOutRunnable parent;

   SignOutSuccessRunnable2(SignOutRunnable parent_) {
      this.parent = parent_;
   }

   @Override
   public void run() {
      parent.parent.activity.signoutProgress.hide();
      parent.parent.activity.activity.finish();
      ((iKitabApp) parent.parent.activity.getApplication())
            .clearCurrentUser();
      Intent loginIntent = new Intent(parent.parent.activity.activity,
            iKitab.class);
      parent.parent.activity.startActivityForResult(loginIntent, 0);
   }

}
