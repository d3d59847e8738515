/*
 * Posted to the UI thread after a book already on the device is unzipped. It launches BookReader
 * with request code 0 from the activity reached through the click listener.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class OpenReaderRunnable implements Runnable {
    final UnzipBookRunnable unzipRunnable;

    OpenReaderRunnable(UnzipBookRunnable unzipbookrunnable) {
        super();
        unzipRunnable = unzipbookrunnable;
    }

    public void run() {
        Intent bookReaderView = new Intent(unzipRunnable.listener.activity.context, BookReader.class);
        unzipRunnable.listener.activity.startActivityForResult(bookReaderView, 0);
    }
}
