/*
 * Loads the reader's prepared chapter HTML into the shared web view, using the chapter URL as
 * base, and then refreshes the page progress.
 */
package com.soldelin.ikitab;

class BookReaderLoadRunnable implements Runnable {

    final BookReader reader;

    BookReaderLoadRunnable(BookReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        
        BookReader.webView.loadDataWithBaseURL(reader.chapterUrl, reader.chapterHead, "text/html", "utf-8", "about:blank");
        reader.updatePageProgress();
    }

}
