/*
 * Marks the activity as syncing before calling orderBooks, so the flag is already set when
 * ordering starts.
 */
package com.soldelin.ikitab;

class ResumeLoadBooksRunnable implements Runnable {

    final loadBooksActivity activity;

    ResumeLoadBooksRunnable(loadBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isSyncing = true;
        activity.orderBooks();
    }
}
