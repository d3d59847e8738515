/*
 * Posted from EmailSendTouchListener when the address is empty: hides the progress dialog and
 * shows dialog 10.
 */
package com.soldelin.ikitab;

class ShowMissingMailRunnable implements Runnable {
    final EmailSendTouchListener parent;

    ShowMissingMailRunnable(EmailSendTouchListener parent) {
        this.parent = parent;
    }

    public void run() {
        parent.kitab.progressDialog.hide();
        parent.kitab.showDialog(10);
    }
}
