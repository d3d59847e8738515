/*
 * Posted by ChangePasswordWithTokenTask when the response matches change_pw_success; it shows
 * dialog 15 in the Arabic UI, else 32.
 */
package com.soldelin.ikitab;

class ShowPasswordChangedDialogAlt implements Runnable {

    final ChangePasswordWithTokenTask task;

    ShowPasswordChangedDialogAlt(ChangePasswordWithTokenTask tsk) {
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
