/*
 * Runnable for a SignOutTask3 that hides the sign-out progress dialog and shows dialog 6 in the
 * Arabic UI, otherwise 23.
 */
package com.soldelin.ikitab;

class ShowDialogByNetworkStateD implements Runnable {

    final SignOutTask3 task;

    ShowDialogByNetworkStateD(SignOutTask3 tsk) {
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
