/*
 * Posted on an XML parser error during registration: hides the progress dialog, then shows dialog
 * 5, as a SOAP fault does.
 */
package com.soldelin.ikitab;

class RegisterParserErrorRunnable implements Runnable {
    final RegisterTask parent;

    RegisterParserErrorRunnable(RegisterTask parent) {
        this.parent = parent;
    }

    public void run() {
        parent.parent.kitab.progressDialog.hide();
        parent.parent.kitab.showDialog(5);

    }

}
