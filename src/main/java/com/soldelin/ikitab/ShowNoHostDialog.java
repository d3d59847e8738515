/*
 * Posted by ChangePasswordTask2 on UnknownHostException; it shows the same dialog pair as other
 * network errors, 9 or 26.
 */
package com.soldelin.ikitab;

class ShowNoHostDialog implements Runnable {

    final ChangePasswordTask2 task;

    ShowNoHostDialog(ChangePasswordTask2 tsk) {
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
