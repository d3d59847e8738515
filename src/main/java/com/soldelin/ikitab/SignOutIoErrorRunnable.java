/*
 * Posted when sending the sign-out request throws a plain IOException; hides the progress dialog
 * and shows dialog 8.
 */
package com.soldelin.ikitab;

class SignOutIoErrorRunnable implements Runnable {
   final SignOutRunnable parent;

   SignOutIoErrorRunnable(SignOutRunnable parent_) {
      this.parent = parent_;
   }

   @Override
   public void run() {
      parent.parent.activity.signoutProgress.hide();
      parent.parent.activity.showDialog(8);
   }

}
