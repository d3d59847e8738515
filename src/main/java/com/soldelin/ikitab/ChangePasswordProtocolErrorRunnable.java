/*
 * Posted to the UI thread when the change-password reply cannot be parsed as XML; shows dialog 10.
 */
package com.soldelin.ikitab;

class ChangePasswordProtocolErrorRunnable implements Runnable {
    final ChangePasswordRunnable parent;

    ChangePasswordProtocolErrorRunnable(ChangePasswordRunnable parent_) {
        this.parent = parent_;
    }

    @Override
    public void run() {
        parent.parent.activity.showDialog(10);
    }
}
