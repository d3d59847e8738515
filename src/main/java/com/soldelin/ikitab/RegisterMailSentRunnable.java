/*
 * Posted to the UI thread once the registration mail is sent: hides the progress dialog and shows
 * dialog 9.
 */
package com.soldelin.ikitab;

class RegisterMailSentRunnable implements Runnable {
    final RegisterTask parent;

    RegisterMailSentRunnable(RegisterTask parent) {
        this.parent = parent;
    }

    public void run() {
        parent.parent.kitab.progressDialog.hide();
        parent.parent.kitab.showDialog(9);

    }

}
