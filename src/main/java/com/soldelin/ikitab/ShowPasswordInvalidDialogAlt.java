/*
 * Posted by ChangePasswordWithTokenTask when the response matches invalid_pw; it shows dialog 17
 * in the Arabic UI, else 34.
 */
package com.soldelin.ikitab;

class ShowPasswordInvalidDialogAlt implements Runnable {

    final ChangePasswordWithTokenTask task;

    ShowPasswordInvalidDialogAlt(ChangePasswordWithTokenTask tsk) {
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
