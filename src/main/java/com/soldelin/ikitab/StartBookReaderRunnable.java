/*
 * Posted by OpenBookRunnable after a successful unzip. It starts the BookReader activity for a
 * result with request code 0 and puts no extras on the intent.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class StartBookReaderRunnable implements Runnable {
	final OpenBookRunnable owner;

	StartBookReaderRunnable(OpenBookRunnable openBookRunnable) {
		owner = openBookRunnable;
	}

	public void run() {
		Intent myIntent = new Intent(owner.library.context, BookReader.class);
		owner.library.startActivityForResult(myIntent, 0);

	}
}
