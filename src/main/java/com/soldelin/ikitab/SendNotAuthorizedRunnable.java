/*
 * Posted when SendMailTask gets "Wrong extension": shows dialog 8 without touching the progress
 * dialog.
 */
package com.soldelin.ikitab;

class SendNotAuthorizedRunnable implements Runnable {
    final SendMailTask parent;

    SendNotAuthorizedRunnable(SendMailTask parent) {
        this.parent = parent;
    }

    public void run() {
        System.out.println("email not authorized!");
        parent.parent.kitab.showDialog(8);

    }

}
