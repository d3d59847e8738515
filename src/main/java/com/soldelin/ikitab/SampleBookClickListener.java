package com.soldelin.ikitab;

import android.view.View;

import java.io.File;

class SampleBookClickListener implements View.OnClickListener
{
	final sampleBooksActivity activity;

	SampleBookClickListener(final sampleBooksActivity listener)
	{
		this.activity = listener;
	}

	public void onClick(View view)
	{
		// Get the book name and the book path.
		final int entryIndex = Integer.parseInt(view.getTag().toString());
		// Get the book.
		final Book entry = activity.books.get(entryIndex);
		// Set the pending entry.
		activity.pendingEntry = entry;
		// Get the library base directory path.
		final String libraryDirPath = activity.filesDirPath + "/"
				+ activity.libraryId;
		// Get the book directory path.
		final String bookDirPath = entry.getItemFormat().substring(0,
				entry.getItemFormat().lastIndexOf("."));
		// Get the book path.
		final String bookPath = libraryDirPath + "/" + bookDirPath + "/"
				+ entry.getItemFormat();
		// Check if that path exists, since that means that the book
		// itself exists on the system.
		if (!(new File(bookPath)).exists())
		{
			// Get the zip path.
			final String zipPath = entry.getUrl();
			// Download the book.
			activity.startDownload(zipPath, bookPath);
		}
		else
		{
			// Show the 'opening book' dialog.
			activity.openProgress.show();

			// Unzip and open the book.
			(new Thread(new OpenBookRunnable2(this, bookPath, entry,
					libraryDirPath, bookDirPath))).start();
		}
	}
}
