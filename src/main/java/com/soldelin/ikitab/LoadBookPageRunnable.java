package com.soldelin.ikitab;

class LoadBookPageRunnable implements Runnable {

    final BookReader reader;

    LoadBookPageRunnable(BookReader read) {
        super();
        reader = read;
    }

    public void run() {
        // bookTitle is passed as the base URL and bookAuthor as the HTML data.
        BookReader.webView.loadDataWithBaseURL(reader.bookTitle, reader.bookAuthor, "text/html", "utf-8", "about:blank");
        reader.updatePageProgress(BookReader.webView.getCurrentPage());
    }
}
