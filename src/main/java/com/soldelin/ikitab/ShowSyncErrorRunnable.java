/*
 * Hides the sign-out progress dialog and shows dialog 6 for the Arabic UI, else dialog 23.
 */
package com.soldelin.ikitab;

class ShowSyncErrorRunnable implements Runnable {
    final SignOutTask2 parent;
    
    ShowSyncErrorRunnable(SignOutTask2 task) {
        parent = task;
    }
    
    @Override
    public void run() {
        parent.parent.library.signOutProgressDialog.hide();
        
        if (((iKitabApp) parent.parent.library.getApplication())
                .getArabicUi() == true) {
        parent.parent.library.showDialog(6);
        } else {
            parent.parent.library.showDialog(23);
        }
    }
}
