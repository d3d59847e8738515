/*
 * Posted by the password-change task on I/O failures other than an unknown host; this shows dialog
 * 9 for the Arabic UI and 30 otherwise.
 */
package com.soldelin.ikitab;

class IoErrorNotifier implements Runnable {
    final PasswordChangeTask task;

    IoErrorNotifier(PasswordChangeTask task) {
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
