/*
 * Handles a tap on a book view. The view's tag holds the book's index in library.bookList, and
 * that book becomes library.selectedBook. The listener then derives the book's expected local
 * file. A missing file is downloaded; an existing one is opened by showing the open progress
 * dialog and starting an UnzipAndOpenBookThread.
 */
package com.soldelin.ikitab;

import android.view.View;

import java.io.File;

class OpenBookClickListener implements View.OnClickListener {

    final iKitabMyLibrary library;

    OpenBookClickListener(iKitabMyLibrary lib) {
        super();
        library = lib;
    }

    public void onClick(View view) {
        // The tag's text must be a decimal index within bookList, or parseInt or get throws.
        int index = Integer.parseInt(view.getTag().toString());
        Book selectedBook = library.bookList.get(index);
        // Set before any download so DownloadBookTask's finish step, which reads
        // library.selectedBook, builds this same path.
        library.selectedBook = selectedBook;
        String pathPrefixAlt = library.filesDir + "/" + library.userId;
        String fileNameAlt = selectedBook.getItemFormat().substring(0, selectedBook.getItemFormat().lastIndexOf("."));
        // For item format "book.epub" this gives filesDir/userId/book/book.epub.
        String targetFilepathAlt = pathPrefixAlt + "/" + fileNameAlt + "/" + selectedBook.getItemFormat();
        File file = new File(targetFilepathAlt);

        if (!file.exists()) {
            String url = selectedBook.getUrl();
            library.downloadFile(url, targetFilepathAlt);
        } else {
            library.openProgressDialog.show();
            Thread unzipandopen = new Thread(new UnzipAndOpenBookThread(this, targetFilepathAlt, selectedBook, pathPrefixAlt, fileNameAlt));
            unzipandopen.start();
        }
    }
}
