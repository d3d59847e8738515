/*
 * Posted when the password-change reply fails XML parsing, this shows dialog 10 for the Arabic UI
 * and 31 otherwise, the same dialogs as ServerErrorNotifier.
 */
package com.soldelin.ikitab;

class ProtocolErrorNotifier implements Runnable {
    final PasswordChangeTask task;

    ProtocolErrorNotifier(PasswordChangeTask task) {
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
