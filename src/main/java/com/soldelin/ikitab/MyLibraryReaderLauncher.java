/*
 * Posted by MyLibraryBookOpenTask after unzipping; starts BookReader for a result with request
 * code 0.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class MyLibraryReaderLauncher implements Runnable{
	final MyLibraryBookOpenTask task;
	
	MyLibraryReaderLauncher(MyLibraryBookOpenTask task) {
		this.task = task;
	}

	public void run() {
		Intent intent = new Intent(task.listener.library.context,
				BookReader.class);
		task.listener.library.startActivityForResult(intent, 0);
	};
}
