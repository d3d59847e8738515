/*
 * Posted by SyncBooksRunnable after an IOException. It shows dialog 1 under the Arabic UI flag,
 * otherwise 19.
 */
package com.soldelin.ikitab;

class ShowIoErrorDialogRunnable2 implements Runnable {
	final SyncBooksRunnable owner;

	ShowIoErrorDialogRunnable2(SyncBooksRunnable owner) {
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
