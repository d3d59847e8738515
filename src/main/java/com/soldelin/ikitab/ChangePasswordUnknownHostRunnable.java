/*
 * Posted to the UI thread when the server host cannot be resolved during a password change; shows
 * dialog 9.
 */
package com.soldelin.ikitab;

class ChangePasswordUnknownHostRunnable implements Runnable {
    final ChangePasswordRunnable parent;

    ChangePasswordUnknownHostRunnable(ChangePasswordRunnable parent_) {
        this.parent = parent_;
    }

    @Override
    public void run() {
        parent.parent.activity.showDialog(9);
    }
}
