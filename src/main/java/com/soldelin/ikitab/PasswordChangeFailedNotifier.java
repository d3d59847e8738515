/*
 * Posted when the password-change reply matches neither the success string nor the
 * invalid-password string; this shows dialog 16 for the Arabic UI and 37 otherwise.
 */
package com.soldelin.ikitab;

class PasswordChangeFailedNotifier implements Runnable {
    final PasswordChangeTask task;

    PasswordChangeFailedNotifier(PasswordChangeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(((iKitabApp) task.listener.activity.getApplication()).getArabicUi()) {
            task.listener.activity.showDialog(16);
        }
        else {
            task.listener.activity.showDialog(37);
        }
    }
}
