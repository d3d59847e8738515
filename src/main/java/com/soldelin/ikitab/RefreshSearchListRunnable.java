package com.soldelin.ikitab;

/**
 * Posted through the list view once the catalogue results are in bookItems, so the list shows
 * them; adapter notifications belong on the UI thread.
 */
class RefreshSearchListRunnable implements Runnable {
	final SearchBooksRunnable task;

	RefreshSearchListRunnable(SearchBooksRunnable searchbooksrunnable) {
		task = searchbooksrunnable;
	}

	public void run() {
		task.activity.bookAdapter.notifyDataSetChanged();
	}
}
