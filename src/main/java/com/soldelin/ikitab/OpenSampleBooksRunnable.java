/*
 * Starts the sample-books activity with request code 0, using the owning activity's context field
 * for the Intent.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class OpenSampleBooksRunnable implements Runnable {
	final loadBooksActivityTest owner;
	
	OpenSampleBooksRunnable(loadBooksActivityTest owner) {
		this.owner = owner;
	}
	
	public void run() {
		Intent i = new Intent(owner.context, sampleBooksActivity.class);
		owner.startActivityForResult(i, 0);
	}
	
}
