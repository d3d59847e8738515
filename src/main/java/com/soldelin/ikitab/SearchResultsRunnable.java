package com.soldelin.ikitab;

/**
 * Ends a search on the UI thread: shows the hits, hides the progress bar and puts the title back.
 */
class SearchResultsRunnable implements Runnable {

	final SearchActivity activity;

	SearchResultsRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.searchDone = true;
		activity.hideProgress();
		if (((iKitabApp) activity.getApplication()).getArabicUi()) {
			activity.setTitleText(R.string.search_title);
		} else {
			activity.setTitleText(R.string.search_title_eng);
		}
		activity.adapter.hits = activity.results;
		activity.adapter.notifyDataSetChanged();
	}
}
