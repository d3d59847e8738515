/*
 * Worker that unzips a just-downloaded book into the fixed BookUnZipDir under the library's files
 * directory. It reads the password from library.selectedBook at run time. On success it stores
 * that book as the app's selected book and posts StartBookReaderRunnableAlt to libraryLayout. A
 * false result from unzipToDirectory ends the run with nothing posted.
 */
package com.soldelin.ikitab;

import android.os.Bundle;

class UnzipDownloadedBookThread implements Runnable {

    private final String bookPath;
    private final String bookRootDir;
    private final String bookDirName;

    final DownloadBookTask downloadTask;

    UnzipDownloadedBookThread(DownloadBookTask donloadTask, String filepath, String pathPrefix, String fileName) {
        super();
        downloadTask = donloadTask;
        bookPath = filepath;
        bookRootDir = pathPrefix;
        bookDirName = fileName;
    }

    public void run() {
        String unzipDir = downloadTask.library.filesDir + "/" + "BookUnZipDir";

        // The password and the selected book come from library.selectedBook when this runs, not
        // when the download started.
        if (!downloadTask.library.unzipToDirectory(bookPath, unzipDir, downloadTask.library.selectedBook.getPassword()))
            return;
        ((iKitabApp) (downloadTask.library.getApplication())).setSelectedBook(downloadTask.library.selectedBook);
        Bundle bundle = new Bundle();
        bundle.putString("BOOKDIRPATH", bookRootDir + "/" + bookDirName);
        downloadTask.library.libraryLayout.post(new StartBookReaderRunnableAlt(this));
    }
}
