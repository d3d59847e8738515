/*
 * Posted when the sign-out reply cannot be parsed as XML; hides the progress dialog and shows
 * dialog 6.
 */
package com.soldelin.ikitab;

class SignOutProtocolErrorRunnable implements Runnable {
   final SignOutRunnable parent;

   SignOutProtocolErrorRunnable(SignOutRunnable parent_) {
      this.parent = parent_;
   }

   @Override
   public void run() {
      parent.parent.activity.signoutProgress.hide();
      parent.parent.activity.showDialog(6);
   }

}
