/*
 * Posted by SyncBooksRunnable after an XmlPullParserException. It shows dialog 2 under the Arabic
 * UI flag, otherwise 20.
 */
package com.soldelin.ikitab;

class ShowParseErrorDialogRunnable implements Runnable {
	final SyncBooksRunnable owner;

	ShowParseErrorDialogRunnable(SyncBooksRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		boolean check = ((iKitabApp) owner.library.getApplication())
				.getArabicUi();
		if (check) {
			owner.library.showDialog(2);
		} else {
			owner.library.showDialog(20);
		}

	}

}
