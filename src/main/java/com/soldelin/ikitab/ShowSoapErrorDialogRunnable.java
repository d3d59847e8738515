/*
 * Posted by SyncBooksRunnable after a SoapFault. It shows dialog 2 under the Arabic UI flag,
 * otherwise dialog 20.
 */
package com.soldelin.ikitab;

class ShowSoapErrorDialogRunnable implements Runnable {
	final SyncBooksRunnable owner;

	ShowSoapErrorDialogRunnable(SyncBooksRunnable owner) {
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
