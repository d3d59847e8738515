/*
 * Clears the activity's isSyncing flag, then opens the library screen through
 * startActivityForResult with request code 0.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class LoadBooksOpenLibraryRunnable implements Runnable {
	final loadBooksActivity owner;
	
	LoadBooksOpenLibraryRunnable(loadBooksActivity owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.isSyncing = false;
		Intent i = new Intent(owner.context, iKitabLibrary.class);
		owner.startActivityForResult(i, 0);
	}
	
}
