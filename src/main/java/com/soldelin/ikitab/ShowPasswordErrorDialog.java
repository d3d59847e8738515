/*
 * Posted by ChangePasswordTask2 when the response matches neither expected string; it shows dialog
 * 16 in the Arabic UI, otherwise 33.
 */
package com.soldelin.ikitab;

class ShowPasswordErrorDialog implements Runnable {

    final ChangePasswordTask2 task;

    ShowPasswordErrorDialog(ChangePasswordTask2 tsk) {
        super();
        task = tsk;
    }

    public void run() {
        if (((iKitabApp) (task.listener.library.getApplication())).getArabicUi()) {
            task.listener.library.showDialog(16);
        } else {
            task.listener.library.showDialog(33);
        }
    }
}
