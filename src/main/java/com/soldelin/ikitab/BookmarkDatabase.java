/*
 * Wraps the Bookmarks table. open() must run before any insert, query or delete, because db stays
 * null until then, and close() releases it through the helper. Both insert forms build the same
 * column values; one lets SQLite pick the _id and the other supplies it.
 */
package com.soldelin.ikitab;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BookmarkDatabase {
	private BookmarkDbHelper helper;
	private SQLiteDatabase db;
	private Context context;

	public BookmarkDatabase(Context c){
		context= c;
	}

	private ContentValues toContentValues(Integer bookId, String bookmark_title, Integer spine_index, Integer page_number, int is_deleted, String date_deleted) {
		ContentValues values = new ContentValues();
		values.put("book_id", bookId);
		values.put("bookmark_title", bookmark_title);
		values.put("spine_index", spine_index);
		values.put("page_number", page_number);
		values.put("is_deleted", is_deleted);
		// The last parameter is stored in date_modified, not in a column of its own.
		values.put("date_modified", date_deleted);
		return values;
	}

	public long insertBookmark(Integer bookId, String bookmark_title, Integer spine_index, Integer page_number, int is_deleted, String date_deleted){
		ContentValues initialValues = toContentValues(bookId, bookmark_title, spine_index, page_number, is_deleted, date_deleted);
		// SQLiteDatabase.insert returns the new row id, or -1 when the row is rejected, for
		// example when a NOT NULL column gets null.
		return db.insert("Bookmarks", null, initialValues);
	}

	/**
	 * Stores a bookmark fetched from the service under the id it has there, so that the next fetch
	 * finds it. Returns -1 if a row already holds that id.
	 */
	public long insertBookmark(long id, Integer bookId, String bookmark_title, Integer spine_index, Integer page_number, int is_deleted, String date_deleted){
		ContentValues initialValues = toContentValues(bookId, bookmark_title, spine_index, page_number, is_deleted, date_deleted);
		initialValues.put("_id", id);
		return db.insert("Bookmarks", null, initialValues);
	}

	public Cursor queryBookmarksByBook(int bid) {
		// Returns every row of the book, including rows with is_deleted set, and leaves the cursor
		// before its first row.
		return db.query(true, "Bookmarks", new String[] {"_id", "book_id", "bookmark_title", "spine_index", "page_number", "is_deleted", "date_modified"}, "book_id=" + bid, null, null, null, null, null);
	}

	public Cursor queryBookmarkAt(int pg, int spine) {
		// Matches on spine and page only, across all books and including deleted rows: spine 3 and
		// page 12 give the clause (spine_index=3)AND(page_number=12). The cursor is then moved to
		// the first row, if there is one.
		Cursor mCursor = db.query(true, "Bookmarks", new String[] {"_id", "book_id", "bookmark_title", "spine_index", "page_number"}, "(spine_index="+ spine + ")AND(page_number=" + pg + ")", null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	// Opens the database for writing.
	public BookmarkDatabase open(){
		helper = new BookmarkDbHelper(context);
		db = helper.getWritableDatabase();
		return this;
	}

	public boolean deleteBookmark(long id) {
		// True only when some row had that _id.
		return db.delete("Bookmarks", "_id=" + id, null) > 0;
	}

	public void close() {
		helper.close();
	} 


}
