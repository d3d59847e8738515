/*
 * Posted by the registration task when the server replies 0, this shows dialog 22 for the Arabic
 * UI and 43 otherwise.
 */
package com.soldelin.ikitab;

class RegistrationOkNotifier implements Runnable {
    final DeviceRegistrationTask task;

    RegistrationOkNotifier(DeviceRegistrationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(((iKitabApp) task.listener.activity.getApplication()).getArabicUi()) {
            task.listener.activity.showDialog(22);
        }
        else {
            task.listener.activity.showDialog(43);
        }
    }
}
