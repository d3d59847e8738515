/*
 * Posted by SaveSettingRunnable2 after its download, so the book list adapter redraws on the UI
 * thread.
 */
package com.soldelin.ikitab;

class RefreshAfterSaveRunnable implements Runnable {
	final SaveSettingRunnable2 owner;

	RefreshAfterSaveRunnable(SaveSettingRunnable2 owner) {
		this.owner = owner;
	}

	public void run() {
		owner.library.bookListAdapter.notifyDataSetChanged();

	}

}
