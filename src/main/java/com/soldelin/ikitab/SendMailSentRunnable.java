/*
 * Posted to the UI thread after SendMailTask gets "Email sent": hides the progress dialog and
 * shows dialog 9.
 */
package com.soldelin.ikitab;

class SendMailSentRunnable implements Runnable {
    final SendMailTask parent;

    SendMailSentRunnable(SendMailTask parent) {
        this.parent = parent;
    }

    public void run() {
        parent.parent.kitab.progressDialog.hide();
        parent.parent.kitab.showDialog(9);

    }

}
