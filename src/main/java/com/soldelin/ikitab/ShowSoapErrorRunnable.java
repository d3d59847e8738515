/*
 * Posted by BookDownloadRunnable after a SoapFault. It logs the type and shows dialog 2 under the
 * Arabic UI flag, otherwise 20. It reaches the library through owner.owner.
 */
package com.soldelin.ikitab;

class ShowSoapErrorRunnable implements Runnable {
	final BookDownloadRunnable owner;

	ShowSoapErrorRunnable(BookDownloadRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		System.out.println("SoapFault");

		boolean check = ((iKitabApp) owner.owner.library.getApplication())
				.getArabicUi();
		if (check) {
			owner.owner.library.showDialog(2);
		} else {
			owner.owner.library.showDialog(20);
		}

	}

}
