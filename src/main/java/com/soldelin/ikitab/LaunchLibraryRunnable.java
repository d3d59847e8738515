/*
 * Clears the activity's syncing flag and then opens the library screen with request code 0, so the
 * activity receives its result.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class LaunchLibraryRunnable implements Runnable {

    final loadBooksActivity activity;

    LaunchLibraryRunnable(loadBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isSyncing = false;
        Intent bookReader = new Intent(activity.context, iKitabLibrary.class);

        activity.startActivityForResult(bookReader, 0);
    }
}
