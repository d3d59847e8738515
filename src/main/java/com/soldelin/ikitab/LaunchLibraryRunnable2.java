/*
 * Opens the library screen with request code 0 and, unlike LaunchLibraryRunnable, leaves the
 * syncing flag as it is.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class LaunchLibraryRunnable2 implements Runnable {

    final loadBooksActivity activity;

    LaunchLibraryRunnable2(loadBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent bookReader = new Intent(activity.context, iKitabLibrary.class);

        activity.startActivityForResult(bookReader, 0);
    }
}
