/*
 * Hides the sign-out progress dialog of the SignOutTask3's library, then shows dialog 8 in the
 * Arabic UI or 25 otherwise.
 */
package com.soldelin.ikitab;

class ShowDialogByNetworkStateE implements Runnable {

    final SignOutTask3 task;

    ShowDialogByNetworkStateE(SignOutTask3 tsk) {
        super();
        task = tsk;
    }

    public void run() {
        task.parent.library.signOutProgressDialog.hide();
        if (((iKitabApp) (task.parent.library.getApplication())).getArabicUi()) {
            task.parent.library.showDialog(8);
        } else {
            task.parent.library.showDialog(25);
        }

    }
}
