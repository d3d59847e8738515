/*
 * Posted by the password-change task when the reply matches the invalid_pw string; this shows
 * dialog 17 for the Arabic UI and 38 otherwise.
 */
package com.soldelin.ikitab;

class InvalidPasswordNotifier implements Runnable {
    final PasswordChangeTask task;

    InvalidPasswordNotifier(PasswordChangeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(((iKitabApp) task.listener.activity.getApplication()).getArabicUi()) {
            task.listener.activity.showDialog(17);
        }
        else {
            task.listener.activity.showDialog(38);
        }
    }
}
