/*
 * Posted to the UI thread when the reply matches the change-password success string; shows dialog
 * 15.
 */
package com.soldelin.ikitab;

class ChangePasswordSuccessRunnable implements Runnable {
    final ChangePasswordRunnable parent;

    ChangePasswordSuccessRunnable(ChangePasswordRunnable parent_) {
        this.parent = parent_;
    }

    @Override
    public void run() {
        parent.parent.activity.showDialog(15);
    }
}
