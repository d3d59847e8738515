/*
 * Hides the library's sign-out progress dialog, then shows managed dialog 8 when the app's Arabic
 * UI flag is on, otherwise dialog 25.
 */
package com.soldelin.ikitab;

class ShowCheckConnectionRunnable implements Runnable {
    final SignOutTask2 parent;
    
    ShowCheckConnectionRunnable(SignOutTask2 task) {
        parent = task;
    }
    
    @Override
    public void run() {
        parent.parent.library.signOutProgressDialog.hide();
        
        if (((iKitabApp) parent.parent.library.getApplication())
                .getArabicUi() == true) {
        parent.parent.library.showDialog(8);
        } else {
            parent.parent.library.showDialog(25);
        }
    }
}
