/*
 * Posted work that runs the activity's book ordering again and leaves the syncing flag as it is.
 */
package com.soldelin.ikitab;

class RefreshLoadBooksRunnable implements Runnable {
    final loadBooksActivity activity;

    RefreshLoadBooksRunnable(loadBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.orderBooks();
    }
}
