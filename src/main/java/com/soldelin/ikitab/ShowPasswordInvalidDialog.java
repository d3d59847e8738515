/*
 * Posted by ChangePasswordTask2 when the response matches invalid_pw; it shows dialog 17 in the
 * Arabic UI, otherwise 34.
 */
package com.soldelin.ikitab;

class ShowPasswordInvalidDialog implements Runnable {

    final ChangePasswordTask2 task;

    ShowPasswordInvalidDialog(ChangePasswordTask2 tsk) {
        super();
        task = tsk;
    }

    public void run() {
        if (((iKitabApp) (task.listener.library.getApplication())).getArabicUi()) {
            task.listener.library.showDialog(17);
        } else {
            task.listener.library.showDialog(34);
        }
    }
}
