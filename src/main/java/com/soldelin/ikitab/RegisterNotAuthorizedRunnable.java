/*
 * Posted when registration gets the reply "Wrong extension": shows dialog 8 and leaves the
 * progress dialog as it is.
 */
package com.soldelin.ikitab;

class RegisterNotAuthorizedRunnable implements Runnable {
    final RegisterTask parent;

    RegisterNotAuthorizedRunnable(RegisterTask parent) {
        this.parent = parent;
    }

    public void run() {
        System.out.println("email not authorized!");
        parent.parent.kitab.showDialog(8);

    }

}
