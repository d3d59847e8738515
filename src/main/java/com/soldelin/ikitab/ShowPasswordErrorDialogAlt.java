/*
 * Posted by ChangePasswordWithTokenTask for a response matching neither expected string; it shows
 * dialog 16 in the Arabic UI, else 33.
 */
package com.soldelin.ikitab;

class ShowPasswordErrorDialogAlt implements Runnable {

    final ChangePasswordWithTokenTask task;

    ShowPasswordErrorDialogAlt(ChangePasswordWithTokenTask tsk) {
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
