package com.soldelin.ikitab;

/**
 * Runs on the UI thread for any unhandled positive code. It shows dialog 21 for Arabic, 42
 * otherwise.
 */
class RegistrationFailedNotifier implements Runnable {
    final DeviceRegistrationTask task;

    RegistrationFailedNotifier(DeviceRegistrationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // removed first, so the dialog is built again with the new number of days
        if(((iKitabApp) task.listener.activity.getApplication()).getArabicUi()) {
            task.listener.activity.removeDialog(21);
            task.listener.activity.showDialog(21);
        }
        else {
            task.listener.activity.removeDialog(42);
            task.listener.activity.showDialog(42);
        }
    }
}
