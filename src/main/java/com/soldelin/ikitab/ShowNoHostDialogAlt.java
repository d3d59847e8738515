/*
 * Posted by ChangePasswordWithTokenTask on UnknownHostException; it shares dialogs 9 and 26 with
 * its general network error case.
 */
package com.soldelin.ikitab;

class ShowNoHostDialogAlt implements Runnable {

    final ChangePasswordWithTokenTask task;

    ShowNoHostDialogAlt(ChangePasswordWithTokenTask tsk) {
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
