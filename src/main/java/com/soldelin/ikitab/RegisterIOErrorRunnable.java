/*
 * Posted to the UI thread after an IOException while registering: hides the progress dialog, then
 * shows dialog 4.
 */
package com.soldelin.ikitab;

class RegisterIOErrorRunnable implements Runnable {
    final RegisterTask parent;

    RegisterIOErrorRunnable(RegisterTask parent) {
        this.parent = parent;
    }

    public void run() {
        parent.parent.kitab.progressDialog.hide();
        parent.parent.kitab.showDialog(4);

    }

}
