/*
 * Posted when the host can't be resolved during registration: hides the progress dialog and shows
 * dialog 4, as an IOException does.
 */
package com.soldelin.ikitab;

class RegisterUnknownHostRunnable implements Runnable {
    final RegisterTask parent;

    RegisterUnknownHostRunnable(RegisterTask parent) {
        this.parent = parent;
    }

    public void run() {
        parent.parent.kitab.progressDialog.hide();
        parent.parent.kitab.showDialog(4);

    }

}
