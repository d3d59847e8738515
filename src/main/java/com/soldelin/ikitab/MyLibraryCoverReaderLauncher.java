/*
 * Runs on the UI thread after a cover's book is unzipped, and starts BookReader for a result with
 * request code 0.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class MyLibraryCoverReaderLauncher implements Runnable{
	final MyLibraryCoverOpenTask task;
	
	MyLibraryCoverReaderLauncher(MyLibraryCoverOpenTask task) {
		this.task = task;
	}

	public void run() {
		Intent intent = new Intent(task.listener.loader.library.context,
				BookReader.class);
		task.listener.loader.library.startActivityForResult(intent, 0);
	}
}
