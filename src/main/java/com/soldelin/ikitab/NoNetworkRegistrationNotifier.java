/*
 * Posted by the registration task when the host cannot be resolved, this prints the exception name
 * to standard output and then shows dialog 1 for the Arabic UI and 23 otherwise.
 */
package com.soldelin.ikitab;

class NoNetworkRegistrationNotifier implements Runnable {
    final DeviceRegistrationTask task;

    NoNetworkRegistrationNotifier(DeviceRegistrationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        System.out.println("UnknownHostException");
        if(((iKitabApp) task.listener.activity.getApplication()).getArabicUi()) {
            task.listener.activity.showDialog(1);
        }
        else {
            task.listener.activity.showDialog(23);
        }
    }
}
