/*
 * Posted when the password-change request ends in a SOAP fault, this shows dialog 10 for the
 * Arabic UI and 31 otherwise.
 */
package com.soldelin.ikitab;

class ServerErrorNotifier implements Runnable {
    final PasswordChangeTask task;

    ServerErrorNotifier(PasswordChangeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(((iKitabApp) task.listener.activity.getApplication()).getArabicUi()) {
            task.listener.activity.showDialog(10);
        }
        else {
            task.listener.activity.showDialog(31);
        }
    }
}
