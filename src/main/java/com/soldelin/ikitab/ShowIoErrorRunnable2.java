/*
 * Posted by BookDownloadRunnable after an IOException. It logs the type and shows dialog 1 under
 * the Arabic UI flag, otherwise 19. It reaches the library through owner.owner.
 */
package com.soldelin.ikitab;

class ShowIoErrorRunnable2 implements Runnable {
	final BookDownloadRunnable owner;

	ShowIoErrorRunnable2(BookDownloadRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		System.out.println("IOException");

		boolean check = ((iKitabApp) owner.owner.library.getApplication())
				.getArabicUi();
		if (check) {
			owner.owner.library.showDialog(1);
		} else {
			owner.owner.library.showDialog(19);
		}

	}

}
