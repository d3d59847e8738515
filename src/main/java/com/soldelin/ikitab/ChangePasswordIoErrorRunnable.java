/*
 * Posted to the UI thread when sending the change-password request throws a plain IOException;
 * shows dialog 9.
 */
package com.soldelin.ikitab;

class ChangePasswordIoErrorRunnable implements Runnable {
    final ChangePasswordRunnable parent;

    ChangePasswordIoErrorRunnable(ChangePasswordRunnable parent_) {
        this.parent = parent_;
    }

    @Override
    public void run() {
        parent.parent.activity.showDialog(9);
    }
}
