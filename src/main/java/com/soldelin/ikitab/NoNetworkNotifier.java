/*
 * Posted when the host cannot be resolved during a password change, this shows the same dialogs as
 * IoErrorNotifier: 9 for the Arabic UI, otherwise 30.
 */
package com.soldelin.ikitab;

class NoNetworkNotifier implements Runnable {
    final PasswordChangeTask task;

    NoNetworkNotifier(PasswordChangeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(((iKitabApp) task.listener.activity.getApplication()).getArabicUi()) {
            task.listener.activity.showDialog(9);
        }
        else {
            task.listener.activity.showDialog(30);
        }
    }
}
