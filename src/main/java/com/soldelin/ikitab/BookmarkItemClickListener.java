package com.soldelin.ikitab;

import android.view.View;
import android.widget.AdapterView;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
	
	final BookmarksActivity activity;
	
	BookmarkItemClickListener(BookmarksActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Stores the tapped bookmark as the selected bookmark, marks a bookmark jump pending and closes the list.
	 * Position indexes activity.bookmarks.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Bookmark bookmark = (Bookmark) activity.bookmarks.get(position);
		((iKitabApp)activity.getApplication()).setSelectedBookmark(bookmark);
		((iKitabApp)activity.getApplication()).setBookmarkJumpPending(true);
		activity.finish();
	}
}
