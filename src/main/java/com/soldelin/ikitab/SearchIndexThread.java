package com.soldelin.ikitab;

import java.util.ArrayList;

import com.soldelin.sdl.epub.EpubBook;

/**
 * Searches every chapter of the unzipped book for the activity's query, collecting the hits in
 * spine order, then hands them to the list on the UI thread.
 */
class SearchIndexThread extends Thread {

	final SearchActivity activity;

	SearchIndexThread(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		EpubBook book = new EpubBook(activity.getFilesDir().getAbsolutePath() + "/" + "BookUnZipDir");
		activity.bookRepository = book.getSpine();
		activity.chapterRepository = book.getManifest();
		activity.bookPath = book.getBaseDir();
		for (int i = 0; i < activity.bookRepository.getSize(); i++) {
			ArrayList hits = activity.searchBook(i, activity.query);
			if (hits != null) {
				for (int k = 0; k < hits.size(); k++) {
					((SearchHit) hits.get(k)).spineIndex = i;
				}
				activity.results.addAll(hits);
			}
		}
		activity.runOnUiThread(new SearchResultsRunnable(activity));
	}
}
