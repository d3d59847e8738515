/*
 * Posted by SyncBooksRunnable after an UnknownHostException. It shows dialog 1 when the Arabic UI
 * flag is on, otherwise dialog 19.
 */
package com.soldelin.ikitab;

class ShowConnectionErrorDialogRunnable implements Runnable {
	final SyncBooksRunnable owner;

	ShowConnectionErrorDialogRunnable(SyncBooksRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		boolean check = ((iKitabApp) owner.library.getApplication())
				.getArabicUi();
		if (check) {
			owner.library.showDialog(1);
		} else {
			owner.library.showDialog(19);
		}

	}

}
