/*
 * Posted to the UI thread when the server reply matches the invalid-password string; shows dialog
 * 17.
 */
package com.soldelin.ikitab;

class InvalidPasswordRunnable implements Runnable {
    final ChangePasswordRunnable parent;

    InvalidPasswordRunnable(ChangePasswordRunnable parent_) {
        this.parent = parent_;
    }

    @Override
    public void run() {
        parent.parent.activity.showDialog(17);
    }
}
