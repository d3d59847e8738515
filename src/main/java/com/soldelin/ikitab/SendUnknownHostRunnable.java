/*
 * Posted when SendMailTask can't resolve the host: hides the progress dialog and shows dialog 4.
 */
package com.soldelin.ikitab;

class SendUnknownHostRunnable implements Runnable {
    final SendMailTask parent;

    SendUnknownHostRunnable(SendMailTask parent) {
        this.parent = parent;
    }

    public void run() {
        parent.parent.kitab.progressDialog.hide();
        parent.parent.kitab.showDialog(4);

    }

}
