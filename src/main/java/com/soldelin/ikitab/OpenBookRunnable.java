/*
 * Background task that unzips the chosen book into BookUnZipDir under the files directory, using
 * the book's password. It returns quietly when unzipToDirectory reports failure. On success it
 * records the book as the app's selected book. It then posts StartBookReaderRunnable so the reader
 * activity starts on the UI thread.
 */
package com.soldelin.ikitab;

import android.os.Bundle;

class OpenBookRunnable implements Runnable {
	final iKitabMyLibrary library;
	private final String bookId;
	private final Book book;
	private final String bookDirPath;
	private final String folder;

	OpenBookRunnable(iKitabMyLibrary iKitabMyLibrary, String bookId, Book book,
			String bookDirPath, String folder) {
		library = iKitabMyLibrary;
		this.bookId = bookId;
		this.book = book;
		this.bookDirPath = bookDirPath;
		this.folder = folder;
	}

	public void run() {
		String unZipDirPath = library.filesDir + "/" + "BookUnZipDir";
		if (!library.unzipToDirectory(bookId, unZipDirPath, book.getPassword()))
			return;
		((iKitabApp) library.getApplication()).setSelectedBook(book);
		Bundle basket = new Bundle();
		String bookpath = bookDirPath + "/" + folder;
		basket.putString("BOOKDIRPATH", bookpath);
		library.libraryLayout.post(new StartBookReaderRunnable(this));

	}
}
