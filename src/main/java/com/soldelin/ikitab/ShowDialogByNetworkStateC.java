/*
 * Hides the sign-out progress dialog of the SignOutTask3's library, then shows dialog 6 for the
 * Arabic UI or 23 otherwise.
 */
package com.soldelin.ikitab;

class ShowDialogByNetworkStateC implements Runnable {

    final SignOutTask3 task;

    ShowDialogByNetworkStateC(SignOutTask3 tsk) {
        super();
        task = tsk;
    }

    public void run() {
        task.parent.library.signOutProgressDialog.hide();
        if (((iKitabApp) (task.parent.library.getApplication())).getArabicUi()) {
            task.parent.library.showDialog(6);
        } else {
            task.parent.library.showDialog(23);
        }
    }
}
