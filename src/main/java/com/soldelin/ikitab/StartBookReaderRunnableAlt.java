/*
 * Posted by UnzipDownloadedBookThread once the downloaded book is unzipped; it starts BookReader
 * from the library with request code 0.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class StartBookReaderRunnableAlt implements Runnable {

    final UnzipDownloadedBookThread thread;

    StartBookReaderRunnableAlt(UnzipDownloadedBookThread thrd) {
        super();
        thread = thrd;
    }

    public void run() {
        // This is for the BookReader class
        Intent myIntent = new Intent(thread.downloadTask.library.context, BookReader.class);
        thread.downloadTask.library.startActivityForResult(myIntent, 0);
    }
}
