package com.soldelin.ikitab;

class LoadBookPageRunnable implements Runnable {

    final BookReader reader;

    LoadBookPageRunnable(BookReader read) {
        super();
        reader = read;
    }

    public void run() {
        // chapterUrl is passed as the base URL and chapterHead as the HTML data.
        BookReader.webView.loadDataWithBaseURL(reader.chapterUrl, reader.chapterHead, "text/html", "utf-8", "about:blank");
        reader.updatePageProgress();
    }
}
