/*
 * Runs after a download finishes. It passes the downloaded file, the BookUnZipDir folder under
 * filesDirPath and the password of the activity's pendingEntry to downloadAndUnzip. It then marks
 * pendingEntry as the application's selected book and posts the reader launch to libraryLayout.
 * pendingEntry is read when run executes, not when the runnable is built, so a tap that changes it
 * in between changes which book is opened.
 */
package com.soldelin.ikitab;

import android.os.Bundle;

class UnzipDownloadedBookRunnable implements Runnable {
    final BookDownloadTask downloadTask;

    private final String bookDir; 
    private final String bookFolder;
    private final String bookPath; 

    UnzipDownloadedBookRunnable(BookDownloadTask bookdownloadtask, String s, String s1, 
            String s2) {
        super();
        downloadTask = bookdownloadtask;
        bookPath = s;
        bookDir = s1;
        bookFolder = s2;
    }

    public void run() {
        String uri = downloadTask.activity.filesDirPath + "/" + "BookUnZipDir";
        downloadTask.activity.downloadAndUnzip(bookPath, uri, downloadTask.activity.pendingEntry.getPassword());
        ((iKitabApp)downloadTask.activity.getApplication()).setSelectedBook(downloadTask.activity.pendingEntry);
        Bundle bundle = new Bundle();
        bundle.putString("BOOKDIRPATH", bookDir + "/" + bookFolder);
        downloadTask.activity.libraryLayout.post(new OpenReaderAfterDownloadRunnable(this));
    }
}
