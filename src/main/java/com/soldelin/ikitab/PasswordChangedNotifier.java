/*
 * Posted when the reply matches the change_pw_success string, this shows dialog 15 for the Arabic
 * UI and 36 otherwise.
 */
package com.soldelin.ikitab;

class PasswordChangedNotifier implements Runnable {
    final PasswordChangeTask task;

    PasswordChangedNotifier(PasswordChangeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(((iKitabApp) task.listener.activity.getApplication()).getArabicUi()) {
            task.listener.activity.showDialog(15);
        }
        else {
            task.listener.activity.showDialog(36);
        }
    }
}
