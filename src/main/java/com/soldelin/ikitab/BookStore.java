/*
 * Reads and writes a user's book rows in the table defined by BookDbHelper. open() must run first,
 * because it creates the helper and the writable database that every other method uses; close()
 * releases them. All three queries select the same sixteen columns and filter on user_id, which is
 * bound as an argument. Where a book id is needed, it is written into the SQL text. Rows for
 * inserts and updates are built by toContentValues.
 */
package com.soldelin.ikitab;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BookStore { 
	/**
	 * This stays null until open() runs, so any query or write before that throws
	 * NullPointerException.
	 */
	private SQLiteDatabase db;
	private BookDbHelper dbHelper;
	private Context context;
	private String userId;

	public BookStore(Context context, String userId) {
		this.context = context;
		this.userId = userId;
	}

	/**
	 * Builds a full row, so an update rewrites every column, including the key. date is stored as
	 * text with a two-digit day and month and a four-digit year; a book without a date (no return
	 * date yet) is stored as "", which the loaders read back as no date.
	 */
	private ContentValues toContentValues(Integer id, Integer idautosub, String user_id, 
			String title, String author, String password, String file_name, String cover_image,
			Date date, String url, boolean language, String item_format, 
			int last_page_accessed, int last_chap_accessed, boolean is_resume, String category) {

		ContentValues values = new ContentValues();

		SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
		values.put(BookDbHelper.BOOK_ID, id);
		values.put(BookDbHelper.AUTOSUB_ID, idautosub);
		values.put(BookDbHelper.USER_ID, user_id);
		values.put(BookDbHelper.TITLE, title);
		values.put(BookDbHelper.AUTHOR, author);
		values.put(BookDbHelper.PASSWORD, password);
		values.put(BookDbHelper.FILE_NAME, file_name);
		values.put(BookDbHelper.COVER_IMAGE, cover_image);
		values.put(BookDbHelper.DATE, date == null ? "" : fmt.format(date));
		values.put(BookDbHelper.URL, url);
		// Booleans go into the INTEGER columns as 1 or 0.
		values.put(BookDbHelper.LANGUAGE, language);
		values.put(BookDbHelper.ITEM_FORMAT, item_format);
		values.put(BookDbHelper.LAST_PAGE_ACCESSED, last_page_accessed);
		values.put(BookDbHelper.LAST_CHAP_ACCESSED, last_chap_accessed);
		values.put(BookDbHelper.IS_RESUME, is_resume);
		values.put(BookDbHelper.CATEGORY, category);

		return values;
	}

	/**
	 * Returns the row id from insertBook, or -1 when the insert fails.
	 */
	public long insertEntry(Book entry) {

		long mRowId = insertBook(entry.getId(), entry.getUserId(), entry.getCategory(), entry.getTitle(),
				entry.getAuthor(), entry.getPassword(), entry.getItemFormat(),
				entry.getFileName(), entry.getDate(), entry.getUrl(), entry.isResume(), entry.getCoverImage(),
				entry.getNotes());
		return mRowId;
	}

	public long insertBook(Integer id, Integer idautosub, String user_id, String title,
			String author, String password, String file_name, String cover_image, Date date, 
			String url, boolean language, String item_format, String category) {

		// New rows always start at page 1 and chapter 0 with resume off, whatever the caller had.
		ContentValues initialValues = toContentValues(id, idautosub, user_id, title, author, password, file_name,
				cover_image, date, url, language, item_format, 1, 0, false, category);

		// insert returns -1 instead of throwing when the row breaks a constraint. Examples are a
		// second row with the same id and user_id, or a null title or file_name.
		long mRowId = db.insert(BookDbHelper.BOOKS_TABLE, null, initialValues);
		return mRowId;
	}

	public Cursor getBook(int id, String user_id) {
		// The id is an int, so writing it straight into the SQL yields a plain number, such as
		// "id=42 AND user_id=?".
		String where = BookDbHelper.BOOK_ID + "=" + id + " AND " + BookDbHelper.USER_ID + "=?";

		Cursor cursor = db.query(true, BookDbHelper.BOOKS_TABLE, 
				new String[] {BookDbHelper.BOOK_ID, BookDbHelper.AUTOSUB_ID, BookDbHelper.USER_ID, 
				BookDbHelper.TITLE,BookDbHelper.AUTHOR,BookDbHelper.PASSWORD,BookDbHelper.FILE_NAME,
				BookDbHelper.COVER_IMAGE, BookDbHelper.DATE, BookDbHelper.URL, BookDbHelper.LANGUAGE, 
				BookDbHelper.ITEM_FORMAT, BookDbHelper.LAST_PAGE_ACCESSED, BookDbHelper.LAST_CHAP_ACCESSED, 
				BookDbHelper.IS_RESUME, BookDbHelper.CATEGORY}, 
				where, new String[] {user_id}, null, null, null, null);

		// The cursor is moved to its first row so callers can read at once. When no row matches,
		// the cursor is empty and moveToFirst returns false, so check getCount before reading.
		if (cursor != null) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	public Cursor getBooksByUser(String user_id) {
		String where = BookDbHelper.USER_ID + "=?";

		Cursor cursor = db.query(true, BookDbHelper.BOOKS_TABLE,
				new String[] {BookDbHelper.BOOK_ID, BookDbHelper.AUTOSUB_ID, BookDbHelper.USER_ID, 
				BookDbHelper.TITLE,BookDbHelper.AUTHOR,BookDbHelper.PASSWORD,BookDbHelper.FILE_NAME,
				BookDbHelper.COVER_IMAGE, BookDbHelper.DATE, BookDbHelper.URL, BookDbHelper.LANGUAGE, 
				BookDbHelper.ITEM_FORMAT, BookDbHelper.LAST_PAGE_ACCESSED, BookDbHelper.LAST_CHAP_ACCESSED, 
				BookDbHelper.IS_RESUME, BookDbHelper.CATEGORY},
				where, new String[] {user_id}, null, null, null, null);
		// This cursor is returned positioned before its first row, so callers must move it before
		// reading and close it when done.
		return cursor;
	}

	public Cursor searchBooksByCategory(String user_id, String query) {
		// the search text is bound as an argument, not spliced into the SQL
		String where = BookDbHelper.USER_ID + "=? AND " + BookDbHelper.CATEGORY + " like ?";

		// Here user_id comes back at index 1 and idautosub at index 2, the reverse of getBook and
		// getBooksByUser, so read these columns by name, not by position.
		Cursor cursor = db.query(true, BookDbHelper.BOOKS_TABLE,
				new String[] {BookDbHelper.BOOK_ID, BookDbHelper.USER_ID, BookDbHelper.AUTOSUB_ID, 
				BookDbHelper.TITLE, BookDbHelper.AUTHOR, BookDbHelper.PASSWORD, BookDbHelper.FILE_NAME,
				BookDbHelper.COVER_IMAGE, BookDbHelper.DATE, BookDbHelper.URL, 
				BookDbHelper.LANGUAGE, BookDbHelper.ITEM_FORMAT, 
				BookDbHelper.LAST_PAGE_ACCESSED, BookDbHelper.LAST_CHAP_ACCESSED, 
				BookDbHelper.IS_RESUME, BookDbHelper.CATEGORY},
				where, new String[] {user_id, "%" + query + "%"}, null, null, null, null);
		return cursor;
	}


	/**
	 * Must be called before any other method. Each call builds a new helper and database handle,
	 * and getWritableDatabase creates or upgrades the file through BookDbHelper.
	 */
	public BookStore open() {
		dbHelper = new BookDbHelper(context);
		db = dbHelper.getWritableDatabase();
		return this;
	}


	public boolean updateBook(Integer id, Integer idautosub, String user_id, 
			String title, String author, String password, String file_name, String cover_image,
			Date date, String url, boolean language, String item_format, 
			int last_page_accessed, int last_chap_accessed, boolean is_resume, String category) {
		ContentValues args = toContentValues(id, idautosub, user_id, title, author, password, file_name,
				cover_image, date, url, language, item_format, 
				last_page_accessed, last_chap_accessed, is_resume, category);
		// The where clause names the full key, so at most one row changes. The new values write
		// the same id and user_id back into that row.
		String where = BookDbHelper.BOOK_ID + "=" + id + " AND " + BookDbHelper.USER_ID + "=?";
		// True when a row was updated; false when this user has no row with this id.
		boolean result = db.update(BookDbHelper.BOOKS_TABLE, args, where, new String[] {user_id}) > 0;
		return result;
	}

	public boolean deleteBook(Integer id, String user_id) {
		String where = BookDbHelper.BOOK_ID + "=" + id + " AND " + BookDbHelper.USER_ID + "=?";
		// True only if a row with this id and user id existed and was removed.
		boolean result = db.delete(BookDbHelper.BOOKS_TABLE, where, new String[] {user_id}) > 0;
		return result;
	}


	public void close() {
		// Closes the database opened in open(); the store must be opened again before any further
		// use.
		dbHelper.close();
	}

	/**
	 * Rewrites the whole stored row from the entry, including its last page and chapter, and
	 * returns the result of updateBook.
	 */
	public boolean updateEntry(Book entry) {
		System.out.println("updateBookB");
		return updateBook(entry.getId(), entry.getUserId(), entry.getCategory(), entry.getTitle(), 
				entry.getAuthor(), entry.getPassword(), entry.getItemFormat(), entry.getFileName(), 
				entry.getDate(), entry.getUrl(), entry.isResume(), entry.getCoverImage(), entry.getLastPage(), 
				entry.getLastChapter(), entry.isSelected(), entry.getNotes());
	}
}
