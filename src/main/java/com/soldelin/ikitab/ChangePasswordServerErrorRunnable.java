/*
 * Posted to the UI thread when the change-password call returns a SOAP fault; shows dialog 10.
 */
package com.soldelin.ikitab;

class ChangePasswordServerErrorRunnable implements Runnable {
    final ChangePasswordRunnable parent;

    ChangePasswordServerErrorRunnable(ChangePasswordRunnable parent_) {
        this.parent = parent_;
    }

    @Override
    public void run() {
        parent.parent.activity.showDialog(10);
    }
}
