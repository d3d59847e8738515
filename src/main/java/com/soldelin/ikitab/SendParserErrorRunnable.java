/*
 * Posted on an XML parser error in SendMailTask: hides the progress dialog and shows dialog 5.
 */
package com.soldelin.ikitab;

class SendParserErrorRunnable implements Runnable {
    final SendMailTask parent;

    SendParserErrorRunnable(SendMailTask parent) {
        this.parent = parent;
    }

    public void run() {
        parent.parent.kitab.progressDialog.hide();
        parent.parent.kitab.showDialog(5);

    }

}
