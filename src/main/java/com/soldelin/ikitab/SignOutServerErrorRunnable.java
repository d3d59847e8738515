/*
 * Posted when the sign-out call returns a SOAP fault; hides the progress dialog and shows dialog
 * 6.
 */
package com.soldelin.ikitab;

class SignOutServerErrorRunnable implements Runnable {
   final SignOutRunnable parent;

   SignOutServerErrorRunnable(SignOutRunnable parent_) {
      this.parent = parent_;
   }

   @Override
   public void run() {
      parent.parent.activity.signoutProgress.hide();
      parent.parent.activity.showDialog(6);
   }

}
