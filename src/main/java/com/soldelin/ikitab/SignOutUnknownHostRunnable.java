/*
 * Posted when the server host cannot be resolved during sign-out; hides the progress dialog and
 * shows dialog 8.
 */
package com.soldelin.ikitab;

class SignOutUnknownHostRunnable implements Runnable {
   final SignOutRunnable parent;

   SignOutUnknownHostRunnable(SignOutRunnable parent_) {
      this.parent = parent_;
   }

   @Override
   public void run() {
      parent.parent.activity.signoutProgress.hide();
      parent.parent.activity.showDialog(8);
   }

}
