/*
 * Calls notifyDataSetChanged on the activity's pictureAdapter so its view redraws from the current
 * data.
 */
package com.soldelin.ikitab;

class NotifyListAdapterRunnable implements Runnable {
	final restoreBooksActivity activity;

	NotifyListAdapterRunnable(restoreBooksActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.pictureAdapter.notifyDataSetChanged();

	}
}
