/*
 * Worker that unzips a stored book into the fixed BookUnZipDir under the library's files
 * directory, using the book's password. On success it records the book as the app's selected book
 * and posts StartBookReaderRunnable2 to libraryLayout to start the reader. When unzipToDirectory
 * returns false, it stops and posts nothing.
 */
package com.soldelin.ikitab;

import android.os.Bundle;

class UnzipAndOpenBookThread implements Runnable {

    private final String zipPath;
    private final String bookRootDir;
    private final String bookDirName;
    private final Book book;

    final OpenBookClickListener listener;

    UnzipAndOpenBookThread(OpenBookClickListener listen, String filepath, Book selectedBook, String pathPrefixAlt, String fileNameAlt) {
        super();
        listener = listen;
        zipPath = filepath;
        book = selectedBook;
        bookRootDir = pathPrefixAlt;
        bookDirName = fileNameAlt;
    }

    public void run() {
        String unzipDir = listener.library.filesDir + "/" + "BookUnZipDir";

        if (!listener.library.unzipToDirectory(zipPath, unzipDir, book.getPassword()))
            return;
        ((iKitabApp) (listener.library.getApplication())).setSelectedBook(book);
        Bundle bundle = new Bundle();
        bundle.putString("BOOKDIRPATH", bookRootDir + "/" + bookDirName);
        // Posting hands the activity start to the view's thread, and it runs only after
        // setSelectedBook above has completed.
        listener.library.libraryLayout.post(new StartBookReaderRunnable2(this));
    }
}
