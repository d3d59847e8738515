/*
 * Posted by ChangePasswordTask2 for an IOException other than UnknownHostException; it shows
 * dialog 9 in the Arabic UI, otherwise 26.
 */
package com.soldelin.ikitab;

class ShowNetworkErrorDialog implements Runnable {

    final ChangePasswordTask2 task;

    ShowNetworkErrorDialog(ChangePasswordTask2 tsk) {
        super();
        task = tsk;
    }

    public void run() {
        if (((iKitabApp) (task.listener.library.getApplication())).getArabicUi()) {
            task.listener.library.showDialog(9);
        } else {
            task.listener.library.showDialog(26);
        }
    }
}
