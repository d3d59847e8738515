/*
 * Logs the given URL and loads it into BookReader's static webView when run, so posting it moves
 * the page load onto the thread that runs it.
 */
package com.soldelin.ikitab;

import android.util.Log;

class GoToPageRunnable implements Runnable {
	final BookReader reader;
	private final String url;

	GoToPageRunnable(BookReader reader, String url) {
		this.reader = reader;
		this.url = url;
	}
	
	public void run() {
		Log.v("goToPage", "runnable running of calling: "+url);
		BookReader.webView.loadUrl(url);
	}

}
