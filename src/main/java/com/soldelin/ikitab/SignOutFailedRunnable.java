/*
 * Posted when the sign-out reply matches no known message; hides the progress dialog and shows
 * dialog 6.
 */
package com.soldelin.ikitab;

class SignOutFailedRunnable implements Runnable {
   final SignOutRunnable parent;

   SignOutFailedRunnable(SignOutRunnable parent_) {
      this.parent = parent_;
   }

   @Override
   public void run() {
      parent.parent.activity.signoutProgress.hide();
      parent.parent.activity.showDialog(6);
   }

}
