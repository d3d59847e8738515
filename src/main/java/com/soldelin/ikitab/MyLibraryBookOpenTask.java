package com.soldelin.ikitab;

import android.os.Bundle;

/**
 * Worker that unzips the book into the shared BookUnZipDir and records it as the selected book
 * (setSelectedBook). It then hands off the reader launch to the UI thread.
 */
class MyLibraryBookOpenTask implements Runnable {
	final MyLibraryBookClickListener listener;
	private final String filePath;
	private final Book book;
	private final String baseDir;
	private final String bookFolderName;
	
	MyLibraryBookOpenTask(MyLibraryBookClickListener listener, String downloadPath, Book book2, String bookDirPath, String folderName) {
		this.listener = listener;
		this.filePath = downloadPath;
		this.book = book2;
		this.baseDir = bookDirPath;
		this.bookFolderName = folderName; 
	}

	public void run() {
		String unzipDir = listener.library.filesDir + "/"
				+ "BookUnZipDir";

		if (!listener.library.unzipToDirectory(filePath, unzipDir,
				book.getPassword()))
			return;

		((iKitabApp) listener.library.getApplication())
				.setSelectedBook(book);
		Bundle bundle = new Bundle();
		bundle.putString("BOOKDIRPATH", baseDir + "/"
				+ bookFolderName);
		// Posted so the reader starts from the UI thread, and only after unzipping returns.
		listener.library.libraryLayout.post(new MyLibraryReaderLauncher(this));
	}
}
