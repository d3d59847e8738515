package com.soldelin.ikitab;

import android.os.Bundle;

class OpenBookRunnable2 implements Runnable
{
	private final String bookPath;
	final SampleBookClickListener parent;
	private final Book book;
	private final String baseDir;
	private final String bookFolder;

	OpenBookRunnable2(final SampleBookClickListener listener,
			final String bookPath, final Book book, final String baseDir,
			final String bookFolder)
	{
		this.parent = listener;
		this.bookPath = bookPath;
		this.book = book;
		this.baseDir = baseDir;
		this.bookFolder = bookFolder;
	}

	/**
	 * Runs on a worker thread. Unzipping happens here, and the reader is started on the UI thread
	 * through libraryLayout.post.
	 */
	public void run()
	{
		// Create the path to unzip the book to.
		final String unZipDirPath = parent.activity.filesDirPath + "/"
				+ "BookUnZipDir";
		// Download and unzip the book.
		parent.activity.downloadAndUnzip(bookPath,
				unZipDirPath, book.getPassword());

		// Hand the book to the application.
		((iKitabApp) parent.activity.getApplication()).setSelectedBook(book);

		// Put the book directory in a bundle.
		final Bundle b = new Bundle();
		b.putString("BOOKDIRPATH", baseDir + "/" + bookFolder);
		// Start the reader activity when done.
		parent.activity.libraryLayout.post(new StartReaderRunnable(this));

	}
}
