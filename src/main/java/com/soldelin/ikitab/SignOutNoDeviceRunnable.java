/*
 * Posted when the sign-out reply matches the no-device string, and handled exactly like a
 * successful sign-out. It hides the progress dialog, finishes activity.activity, clears the
 * current user and opens the login screen with request code 0.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class SignOutNoDeviceRunnable implements Runnable {
   final SignOutRunnable parent;

   SignOutNoDeviceRunnable(SignOutRunnable parent_) {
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
