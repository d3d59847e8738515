/*
 * Runnable holding a SignOutTask3; it hides the sign-out progress dialog, then shows dialog 8 in
 * the Arabic UI, else 25.
 */
package com.soldelin.ikitab;

class ShowDialogByNetworkStateB implements Runnable {

    final SignOutTask3 task;

    ShowDialogByNetworkStateB(SignOutTask3 tsk) {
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
