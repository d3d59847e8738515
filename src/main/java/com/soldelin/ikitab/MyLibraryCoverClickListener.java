/*
 * Handles a tap on a cover set up by MyLibraryCoverLoader. It finds the book through the tag index
 * and downloads a missing archive. An existing archive is opened on a worker thread through
 * MyLibraryCoverOpenTask.
 */
package com.soldelin.ikitab;

import android.view.View;

import java.io.File;

class MyLibraryCoverClickListener implements View.OnClickListener {
	final MyLibraryCoverLoader loader;

	MyLibraryCoverClickListener(MyLibraryCoverLoader loader) {
		this.loader = loader;
	}

	public void onClick(View v) {
		Book book = loader.library.bookList.get(Integer.parseInt(v.getTag().toString()));
		loader.library.selectedBook = book;
		// For example, "novel.zip" gives the folder "novel"; a format with no dot makes substring
		// throw.
		int zipPos = book.getItemFormat().lastIndexOf(".");
		String folderName = book.getItemFormat().substring(0, zipPos);
		String bookDirPath = loader.library.filesDir + "/"
				+ loader.library.userId;
		String downloadPath = bookDirPath + "/" + folderName + "/"
				+ book.getItemFormat();
		File bookFile = new File(downloadPath);
		// Unlike the book-list listener, there is no network check before downloading.
		if (!bookFile.exists()) {
			String url = book.getUrl();
			loader.library.downloadFile(url, downloadPath);
		} else {
			loader.library.openProgressDialog.show();
			new Thread(new MyLibraryCoverOpenTask(
					this, downloadPath, book, bookDirPath, folderName)).start();
		}
	}
}
