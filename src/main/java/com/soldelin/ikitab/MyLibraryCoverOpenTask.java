package com.soldelin.ikitab;

import android.os.Bundle;

/**
 * Worker that unzips into the shared BookUnZipDir and sets the selected book. It then posts
 * the reader launch to the UI thread.
 */
class MyLibraryCoverOpenTask implements Runnable {
	final MyLibraryCoverClickListener listener;
	private final String filePath;
	private final Book book;
	private final String baseDir;
	private final String bookFolderName;
	
	MyLibraryCoverOpenTask(MyLibraryCoverClickListener listener, String downloadPath, Book book2, String bookDirPath, String folderName) {
		this.listener = listener;
		this.filePath = downloadPath;
		this.book = book2;
		this.baseDir = bookDirPath;
		this.bookFolderName = folderName; 
	}

	public void run() {
		String unzipDir = listener.loader.library.filesDir + "/"
				+ "BookUnZipDir";

		if (!listener.loader.library.unzipToDirectory(filePath, unzipDir,
				book.getPassword()))
			return;

		((iKitabApp) listener.loader.library.getApplication())
				.setSelectedBook(book);
		Bundle bundle = new Bundle();
		bundle.putString("BOOKDIRPATH", baseDir + "/"
				+ bookFolderName);
		// Posted so the reader starts on the UI thread after unzipping returns.
		listener.loader.library.libraryLayout.post(new MyLibraryCoverReaderLauncher(this));
	}
}
