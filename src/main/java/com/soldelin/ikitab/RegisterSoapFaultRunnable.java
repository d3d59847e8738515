/*
 * Posted on a SOAP fault during registration: hides the progress dialog and shows dialog 5, the
 * same one used for parser errors.
 */
package com.soldelin.ikitab;

class RegisterSoapFaultRunnable implements Runnable {
    final RegisterTask parent;

    RegisterSoapFaultRunnable(RegisterTask parent) {
        this.parent = parent;
    }

    public void run() {
        parent.parent.kitab.progressDialog.hide();
        parent.parent.kitab.showDialog(5);

    }

}
