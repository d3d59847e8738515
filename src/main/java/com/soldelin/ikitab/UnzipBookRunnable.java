/*
 * Opens a book already stored on the device, and is started on its own thread by the click
 * listener. It passes the book file, the BookUnZipDir folder under filesDirPath and the book's
 * password to downloadAndUnzip. The book then becomes the application's selected book, and the
 * reader launch is posted to libraryLayout so it runs on the UI thread.
 */
package com.soldelin.ikitab;

import android.os.Bundle;

class UnzipBookRunnable implements Runnable {
    final BookItemClickListener3 listener;
    private final Book book;
    private final String bookPath;
    private final String bookDir;
    private final String bookName;

    UnzipBookRunnable(BookItemClickListener3 itemclicklistener, String s, Book entry, String s1, 
            String s2) {
        super();
        listener = itemclicklistener;
        bookPath = s;
        book = entry;
        bookDir = s1;
        bookName = s2;
    }

    public void run() {
        String uri = listener.activity.filesDirPath + "/" + "BookUnZipDir";
        listener.activity.downloadAndUnzip(bookPath, uri, book.getPassword());
        ((iKitabApp)listener.activity.getApplication()).setSelectedBook(book);
        Bundle bundle = new Bundle();
        bundle.putString("BOOKDIRPATH", bookDir + "/" + bookName);
        listener.activity.libraryLayout.post(new OpenReaderRunnable(this));
    }
}
