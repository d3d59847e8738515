/*
 * Posted by ChangePasswordTask2 when the response matches change_pw_success; it shows dialog 15 in
 * the Arabic UI, otherwise 32.
 */
package com.soldelin.ikitab;

class ShowPasswordChangedDialog implements Runnable {

    final ChangePasswordTask2 task;

    ShowPasswordChangedDialog(ChangePasswordTask2 tsk) {
        super();
        task = tsk;
    }

    public void run() {
        if (((iKitabApp) (task.listener.library.getApplication())).getArabicUi()) {
            task.listener.library.showDialog(15);
        } else {
            task.listener.library.showDialog(32);
        }
    }
}
