/*
 * Toggles a bookmark for the page shown in BookReader.webView and keeps reader.bookmarks, the
 * BookmarkDatabase rows and the button icon in step. Adding a bookmark inserts a row with flag 0,
 * reads the row's id back by page and spine, and appends a matching Bookmark to the list. Removing
 * one keeps the entry: it rewrites the first live match with flag 1 and a timestamp note, both in
 * the list and as a fresh database row. The shared reader.bookmarkOnPage field selects the branch
 * and is flipped on every click.
 */
package com.soldelin.ikitab;

import android.database.Cursor;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

class BookmarkToggleClickListener  implements View.OnClickListener {
	final BookReader reader;
	
	BookmarkToggleClickListener(final BookReader reader) {
		this.reader  = reader;
	}

	/**
	 * reader.bookmarkOnPage picks the branch. True unmarks the current page, and false adds a bookmark
	 * for it.
	 */
	public void onClick(final View v) {
		System.out.println("setOnClickListener////// button clicked: " + reader.bookmarkOnPage);
		if (reader.bookmarkOnPage) {	
			reader.bookmarkOnPage = false;
			reader.bookmarkButton.setBackgroundDrawable(reader.getResources().getDrawable(R.drawable.bookmark_icon));
			
			BookmarkDatabase db = new BookmarkDatabase(BookReader.appContext);
			db.open();
			//search for the bookmark that is being removed
			for(int i  = 0; i< reader.bookmarks.size(); ++i){
				Bookmark tempbook = reader.bookmarks.get(i);
				int page = tempbook.getPageNumber();
				int spine = tempbook.getSpineIndex();
				int id = tempbook.getId();
				// Matches an unflagged entry on current page and spine index. Only the first match is handled.
				if(page == BookReader.webView.getCurrentPage() && spine == BookReader.webView.getCurrentSpineIndex() && tempbook.getFlag() == 0){
					// Flag 1 and the timestamp are written to both the list entry and the new row,
					// so later scans that test flag == 0 no longer match this page.
					tempbook.setFlag(1);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");			
					Date date = new Date();
					tempbook.setNote(sdf.format(date));
					//delete it from vector		
					reader.bookmarks.remove(i);
					// The updated entry moves to the end of the list. The break below ends the
					// scan, so the index shift from the remove cannot skip an element.
					reader.bookmarks.add(tempbook);
					//delete it from database
					db.deleteBookmark(id);
					//insert it again in database
					db.insertBookmark(tempbook.getBookId(), tempbook.getTitle(),
							tempbook.getSpineIndex(), tempbook.getPageNumber(),
							1, sdf.format(date));
					break;
				}
			}
			db.close();
		} else {
			reader.bookmarkOnPage = true;			
			
			BookmarkDatabase db = new BookmarkDatabase(BookReader.appContext);
			db.open();
			
			// With no real page (-1) the title is the chapter title alone. For curRealPage 12 it
			// is the chapter title, padding spaces, a fixed marker and 12.
			String t = reader.curRealPage == -1 ? 
					reader.getChapterTitle() : 
					(reader.getChapterTitle() + "                    " + " ص " + reader.curRealPage);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");			
			Date date = new Date();
			db.insertBookmark(BookReader.bookSession.getId(), t,
					BookReader.webView.getCurrentSpineIndex(), BookReader.webView.getCurrentPage(),
					0, sdf.format(date));
			
			Cursor notesCur = db.queryBookmarkAt(BookReader.webView.getCurrentPage(), BookReader.webView.getCurrentSpineIndex());
			System.out.println("cursor count: " + notesCur.getCount());
			// The loop keeps the _id of the last row returned for this page and spine. With no
			// rows, id stays 0.
			int id = 0;
			
			if (notesCur.getCount() > 0) {
				notesCur.moveToFirst();
				do {
					id = (int)notesCur.getLong(notesCur.getColumnIndex("_id"));
				} while (notesCur.moveToNext());
			}
			
			notesCur.close();
			
			db.close();
			
			reader.bookmarkButton.setBackgroundDrawable(reader.getResources().getDrawable(R.drawable.android_bkmark));
			// The in-memory entry uses the plain chapter title rather than t, with the same spine,
			// page, flag 0 and timestamp as the inserted row.
			Bookmark addingBookmark = new Bookmark(id, BookReader.bookSession.getId(), reader.getChapterTitle(),
					BookReader.webView.getCurrentSpineIndex(), BookReader.webView.getCurrentPage(), 0, sdf.format(date));
			reader.bookmarks.add(addingBookmark);
		}
		
	}

}
