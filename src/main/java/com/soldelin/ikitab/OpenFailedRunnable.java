package com.soldelin.ikitab;

/**
 * Posted when a book's archive does not extract (wrong password or damaged file): closes the
 * opening dialog and shows the server error dialog, 2 for the Arabic UI and 20 otherwise.
 */
class OpenFailedRunnable implements Runnable {
	final iKitabMyLibrary library;

	OpenFailedRunnable(iKitabMyLibrary library) {
		this.library = library;
	}

	public void run() {
		library.openProgressDialog.dismiss();
		if (((iKitabApp) library.getApplication()).getArabicUi())
			library.showDialog(2);
		else
			library.showDialog(20);
	}
}
