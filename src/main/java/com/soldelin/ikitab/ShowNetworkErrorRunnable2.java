/*
 * Posted by BookDownloadRunnable after an UnknownHostException. It logs the type and shows dialog
 * 1 under the Arabic UI flag, otherwise 19. It reaches the library through owner.owner.
 */
package com.soldelin.ikitab;

class ShowNetworkErrorRunnable2 implements Runnable {
	final BookDownloadRunnable owner;

	ShowNetworkErrorRunnable2(BookDownloadRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		System.out.println("UnknownHostException");

		boolean check = ((iKitabApp) owner.owner.library.getApplication())
				.getArabicUi();
		if (check) {
			owner.owner.library.showDialog(1);
		} else {
			owner.owner.library.showDialog(19);
		}

	}

}
