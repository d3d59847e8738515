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
        if(((iKitabApp) task.listener.activity.getApplication()).getArabicUi()) {
            task.listener.activity.showDialog(21);
        }
        else {
            task.listener.activity.showDialog(42);
        }
    }
}
