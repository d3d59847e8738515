/*
 * Runs on the UI thread when the change-password reply matched neither known message, and shows
 * dialog 16.
 */
package com.soldelin.ikitab;

class ChangePasswordFailedRunnable implements Runnable {
    final ChangePasswordRunnable parent;

    ChangePasswordFailedRunnable(ChangePasswordRunnable parent_) {
        this.parent = parent_;
    }

    @Override
    public void run() {
        parent.parent.activity.showDialog(16);
    }
}
