/*
 * Posted by the registration task after the selected book is added to the borrowed list, this
 * shows dialog 44 on the library activity.
 */
package com.soldelin.ikitab;

class DeviceAddedNotifier implements Runnable {
    final DeviceRegistrationTask task;

    DeviceAddedNotifier(DeviceRegistrationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.activity.showDialog(44);
    }
}
