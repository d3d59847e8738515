package com.soldelin.ikitab;

import android.view.View;
import android.widget.AdapterView;

import com.soldelin.sdl.epub.NavPoint;

/**
 * A tapped search hit: the reader reopens on its chapter at the hit's place (BookReader.onResume
 * and SpineItemLoadRunnable read these fields) and marks the searched text there.
 */
class SearchResultClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	SearchResultClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		SearchHit hit = (SearchHit) activity.adapter.hits.get(position);
		String href = activity.chapterRepository.getItem(activity.bookRepository.getItemRef(hit.spineIndex).getIdRef()).getHref();
		iKitabApp app = (iKitabApp) activity.getApplication();
		app.setSelectedNavPoint(new NavPoint(null, hit.spineIndex, null, href));
		app.setSearchJumpPending(true);
		app.setSearchQuery(activity.query);
		app.searchHitPercent = hit.percent;
		activity.finish();
	}
}
