/*
 * Wraps the HighlightDB table. open() must come before any other call, because db is null until
 * then, and close() goes through the helper. Reads by spine or by node keep only one book's rows
 * whose is_deleted is 0, while queryBookmarksByBook returns every row of a book.
 */
package com.soldelin.ikitab;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class HighlightDatabase {
	private HighlightDbHelper helper;
	private SQLiteDatabase db;

	private Context context;

	public HighlightDatabase(Context c){
		context= c;
	}

	private ContentValues toContentValues(Integer book_id, String highlight_content, Integer node_no, Integer color, Integer spine_index, Integer page_number, int is_deleted, String date_deleted) {
		ContentValues values = new ContentValues();
		values.put("book_id", book_id);
		values.put("highlight_content", highlight_content);
		values.put("color", color);
		values.put("node_num", node_no);
		values.put("spine_index", spine_index);
		values.put("page_number", page_number);
		values.put("is_deleted", is_deleted);
		// The last parameter lands in date_modified.
		values.put("date_modified", date_deleted);
		return values;
	}

	public long insertHighlight(Integer book_id, String highlight_content, Integer node_no, Integer color, Integer spine_index, Integer page_number, int is_deleted, String date_deleted){
		ContentValues initialValues = toContentValues(book_id, highlight_content, node_no, color, spine_index, page_number, is_deleted, date_deleted);
		// Returns the new _id, or -1 when SQLite rejects the row, such as for a null in a NOT NULL
		// column.
		return db.insert("HighlightDB", null, initialValues);
	}

	/**
	 * Stores a highlight fetched from the service under the id it has there, so that the next fetch
	 * finds it. Returns -1 if a row already holds that id.
	 */
	public long insertHighlight(long id, Integer book_id, String highlight_content, Integer node_no, Integer color, Integer spine_index, Integer page_number, int is_deleted, String date_deleted){
		ContentValues initialValues = toContentValues(book_id, highlight_content, node_no, color, spine_index, page_number, is_deleted, date_deleted);
		initialValues.put("_id", id);
		return db.insert("HighlightDB", null, initialValues);
	}

	public Cursor queryHighlightsBySpine(int bookId, int spine) {
		// The book's live rows with that spine index are returned, positioned on the first row when
		// one exists.
		Cursor mCursor = db.query(true, "HighlightDB", new String[] {"_id", "book_id", "highlight_content", "node_num", "color", "spine_index", "page_number"}, "(spine_index="+ spine + ")AND(book_id=?)AND(is_deleted=0)", new String[] {String.valueOf(bookId)}, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Node 4, spine 2 and book 5 give
	 * (node_num=4)AND(spine_index=2)AND(color<>8)AND(book_id=?)AND(is_deleted=0) with 5 bound to
	 * the placeholder; the cursor starts on the first match, if there is one.
	 */
	public Cursor queryHighlightsByNodeSpine(int bookId, int node, int spine) {
		// Only the book's live rows; rows with color 8 are left out.
		Cursor mCursor = db.query(true, "HighlightDB",  new String[] {"_id", "book_id", "highlight_content", "node_num", "color", "spine_index", "page_number"}, "(node_num="+ node + ")AND(spine_index=" + spine + ")AND(color<>8)AND(book_id=?)AND(is_deleted=0)", new String[] {String.valueOf(bookId)}, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	// Opens the database for writing.
	public HighlightDatabase open(){
		helper = new HighlightDbHelper(context);
		db = helper.getWritableDatabase();
		return this;
	}

	public boolean deleteHighlight(long id) {
		// True only when a row with that _id existed and was removed.
		return db.delete("HighlightDB", "_id=" + id, null) > 0;
	}

	public Cursor queryBookmarksByBook(int bid) {
		// Returns all of the book's highlight rows, deleted ones included, with is_deleted and
		// date_modified, and leaves the cursor before the first row.
		return db.query(true, "HighlightDB", new String[] {"_id", "book_id", "highlight_content", "node_num", "color", "spine_index", "page_number", "is_deleted", "date_modified"}, "book_id=" + bid, null, null, null, null, null);
	}

	public void close() {
		helper.close();
	}
}
