package com.soldelin.ikitab;

import android.view.View;

import java.io.File;

class BookItemClickListener3 implements View.OnClickListener {
    final sampleBooksActivity activity;

    BookItemClickListener3(sampleBooksActivity sampleBooksactivity) {
        activity = sampleBooksactivity;
    }

    public void onClick(final View v) {
        String bookDir;
        String bookPath;
        // The view's tag must hold the book's index in activity.books as text.
        final Book entry = activity.books.get(Integer.parseInt(v.getTag().toString()));

        // Kept so the download completion can find this book again.
        activity.pendingEntry = entry;
        bookDir = activity.filesDirPath + "/" + activity.libraryId;

        // Folder is the file name without its last extension, e.g. "novel.epub" gives "novel"; a
        // name with no dot throws.
        String bookFolder = entry.getItemFormat().substring(0,entry.getItemFormat().lastIndexOf("."));
        // E.g. <filesDir>/<libraryId>/novel/novel.epub.
        bookPath = bookDir + "/" + bookFolder + "/" + entry.getItemFormat();
        File localFile = new File(bookPath);
        // Download the book first if it is not stored locally yet
        if(!localFile.exists()){
            String uri = entry.getUrl();
            activity.startDownload(uri, bookPath);
        }else{
            activity.openProgress.show();
            new Thread(new UnzipBookRunnable(this, bookPath, entry, bookDir, 
                    bookFolder)).start();
        }
    }
}
