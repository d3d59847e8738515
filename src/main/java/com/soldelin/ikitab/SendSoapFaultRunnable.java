/*
 * Posted on a SOAP fault in SendMailTask: hides the progress dialog, then shows dialog 5.
 */
package com.soldelin.ikitab;

class SendSoapFaultRunnable implements Runnable {
    final SendMailTask parent;

    SendSoapFaultRunnable(SendMailTask parent) {
        this.parent = parent;
    }

    public void run() {
        parent.parent.kitab.progressDialog.hide();
        parent.parent.kitab.showDialog(5);

    }

}
