/*
 * Posted to the UI thread once a downloaded book has been unzipped. It starts the BookReader
 * activity, with request code 0, from the sample books activity that owns the download task.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class OpenReaderAfterDownloadRunnable implements Runnable {
    final UnzipDownloadedBookRunnable unzipRunnable;

    OpenReaderAfterDownloadRunnable(UnzipDownloadedBookRunnable unzipdownloadedbookrunnable) {
        super();
        unzipRunnable = unzipdownloadedbookrunnable;
    }

    public void run() {
         Intent bookReaderView = new Intent(unzipRunnable.downloadTask.activity.context, BookReader.class);
         unzipRunnable.downloadTask.activity.startActivityForResult(bookReaderView, 0);
    }
}
