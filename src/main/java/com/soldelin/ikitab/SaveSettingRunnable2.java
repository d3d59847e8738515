/*
 * Background task that passes its key and value to FileDownloader.downloadFile. Afterwards it
 * posts RefreshAfterSaveRunnable, so the book list adapter refreshes on the UI thread.
 */
package com.soldelin.ikitab;

class SaveSettingRunnable2 implements Runnable {
	final iKitabMyLibrary library;
	private final String key;
	private final String avalue;

	SaveSettingRunnable2(iKitabMyLibrary iKitabMyLibrary, String key,
			String value) {
		library = iKitabMyLibrary;
		this.key = key;
		avalue = value;

	}

	public void run() {
		FileDownloader.downloadFile(key, avalue);
		library.libraryLayout.post(new RefreshAfterSaveRunnable(this));
	}
}
