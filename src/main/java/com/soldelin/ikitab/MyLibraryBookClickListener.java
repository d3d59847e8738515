/*
 * Handles a tap on a book in my library. It builds the archive path and downloads the archive when
 * it is missing and the network is up. When the network is down, it shows a dialog chosen by the
 * Arabic UI setting. When the file exists, it shows the progress dialog and opens the book on a
 * new thread.
 */
package com.soldelin.ikitab;

import android.view.View;

import java.io.File;

class MyLibraryBookClickListener implements View.OnClickListener  {
	final iKitabMyLibrary library;

	MyLibraryBookClickListener(iKitabMyLibrary library) {
		this.library = library;
	}

	public void onClick(View v) {
		Book book = library.bookList.get(Integer.parseInt(v.getTag()
				.toString()));
		library.selectedBook = book;
		// The item format must contain a dot, or substring(0, -1) throws. For example, "novel.zip"
		// gives folder "novel" and the path filesDir/userId/novel/novel.zip.
		int zipPos = book.getItemFormat().lastIndexOf(".");
		String folderName = book.getItemFormat().substring(0, zipPos);
		String bookDirPath = library.filesDir + "/" + library.userId;
		String downloadPath = bookDirPath + "/" + folderName + "/"
				+ book.getItemFormat();
		File bookFile = new File(downloadPath);
		if (!bookFile.exists()) {
			if (((iKitabApp) library.getApplication()).isNetworkAvailable()) {
				String url = book.getUrl();
				library.downloadFile(url, downloadPath);
			} else {
				if (((iKitabApp) library.getApplication())
						.getArabicUi()) {
					library.showDialog(1);
				} else {
					library.showDialog(19);
				}
			}
		} else {
			library.openProgressDialog.show();
			new Thread(new MyLibraryBookOpenTask(
					this, downloadPath, book, bookDirPath, folderName)).start();
		}
	}
}
