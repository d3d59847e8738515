/*
 * Handles a bookmark row's delete button. The row with the bookmark's id is deleted, then a copy
 * is inserted under a new id with is_deleted 1 and the current time as date_modified, so a record
 * of the deletion stays in the table. The entry at the stored position then leaves the shared list
 * and the activity's adapter is notified.
 */
package com.soldelin.ikitab;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

class BookmarkDeleteClickListener implements View.OnClickListener {
	final BookmarkAdapter adapter;
	private final Bookmark bookmark;
	private final int position;
	
	BookmarkDeleteClickListener(BookmarkAdapter a, Bookmark bm, int position){
		this.adapter = a;
		this.bookmark = bm;
		this.position = position;
	}

	public void onClick(View v) {
		BookmarkDatabase bdb = new BookmarkDatabase(adapter.activity.context);
		bdb.open();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		bdb.deleteBookmark(this.bookmark.getId());
		java.util.Date nd = new Date();
		bdb.insertBookmark(this.bookmark.getBookId(), this.bookmark.getTitle(), this.bookmark.getSpineIndex(), this.bookmark.getPageNumber(), 1, sdf.format(nd));
		bdb.close();
		adapter.bookmarks.remove(this.position);
		adapter.activity.adapter.notifyDataSetChanged();
	}

}
