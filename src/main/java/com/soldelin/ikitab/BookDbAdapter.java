/*
 * Stores, reads and deletes book rows in the SQLite table set up by BookDbHelper2, matching a
 * single book by its id together with a user id. open2() must run before any other database call,
 * since only it creates the helper and the writable database every query uses, and close()
 * releases them through the helper. Inserts pass through buildValues, which flattens one book into
 * a ContentValues row, while lookups hand back Cursors over all sixteen columns.
 */
package com.soldelin.ikitab;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BookDbAdapter {
	private Context context;
	private SQLiteDatabase database;
	private BookDbHelper2 helper;

	/**
	 * Only records the context and user id; no database is opened until open2() is called.
	 */
	public BookDbAdapter(Context context, String userId) {
		System.out.println(" myBookDBAdapter on context33333333333333333");
		this.context = context;
		this.userId = userId;
	}

	/**
	 * Maps each argument to its column; booleans end up stored by SQLite as 1 or 0.
	 */
	private ContentValues buildValues(Integer id, Integer idAutoSub, String userId, String title, String author,
			String password, String fileName, String cover_image, Date dt, String url, boolean language,
			String item_format, int last_page_accessed, int last_chap_accessed, boolean is_resume, String category) {
		ContentValues values = new ContentValues();

		values.put(BookDbHelper2.B_ID, id);
		values.put(BookDbHelper2.B_IDAUTOSUB, idAutoSub);
		values.put(BookDbHelper2.B_USER_ID, userId);
		values.put(BookDbHelper2.B_TITLE, title);
		values.put(BookDbHelper2.B_AUTHOR, author);
		values.put(BookDbHelper2.B_PASSWORD, password);
		values.put(BookDbHelper2.B_FILE_NAME, fileName);
		values.put(BookDbHelper2.B_COVER_IMAGE, cover_image);
		// The date is kept as text in day/month/four-digit-year form, so the column compares as
		// strings, not as dates.
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		values.put(BookDbHelper2.B_DATE, df.format(dt));
		values.put(BookDbHelper2.B_URL, url);
		values.put(BookDbHelper2.B_LANGUAGE, language);
		values.put(BookDbHelper2.B_ITEM_FORMAT, item_format);
		values.put(BookDbHelper2.B_LAST_PAGE_ACCESSED, last_page_accessed);
		values.put(BookDbHelper2.B_LAST_CHAP_ACCESSED, last_chap_accessed);
		values.put(BookDbHelper2.B_RESUME, is_resume);
		values.put(BookDbHelper2.B_CATEGORY, category);
		return values;
	}

	public long insertBook(Book book) {
		return insertBook(book.getId(), book.getUserId(), book.getCategory(), book.getTitle(), book.getAuthor(),
				book.getPassword(), book.getItemFormat(), book.getFileName(), book.getDate(), book.getUrl(),
				book.isResume(), book.getCoverImage(), book.getNotes());
	}

	/**
	 * A new row starts at page 1, chapter 0 with resume off; insert returns the new row id, or -1
	 * if SQLite rejects the row, for example when the (id, user_id) pair already exists.
	 */
	public long insertBook(Integer id, Integer idAutoSub, String userId, String title, String author, String password,
			String file_name, String cover_image, Date dt, String url, boolean resumeable, String item_format,
			String category) {

		ContentValues values = buildValues(id, idAutoSub, userId, title, author, password, file_name, cover_image, dt,
				url, resumeable, item_format, 1, 0, false, category);
		return database.insert(BookDbHelper2.TABLE_MYBOOKS, null, values);
	}

	/**
	 * The numeric id is joined into the WHERE text while the user id is bound; since (id, user_id)
	 * is the primary key, at most one row is removed, and the result is true only if one was.
	 */
	public boolean deleteBook(Integer id, String userId) {
		return database.delete(BookDbHelper2.TABLE_MYBOOKS, BookDbHelper2.B_ID + "=" + id + " AND "
				+ BookDbHelper2.B_USER_ID + "=?", new String[] { userId }) > 0;
	}

	/**
	 * Saves the reading position (last page, last chapter, resume flag) in the book's row; true if
	 * a row was updated.
	 */
	public boolean updatePosition(Book book) {
		ContentValues values = new ContentValues();
		values.put(BookDbHelper2.B_LAST_PAGE_ACCESSED, book.getLastPage());
		values.put(BookDbHelper2.B_LAST_CHAP_ACCESSED, book.getLastChapter());
		values.put(BookDbHelper2.B_RESUME, book.isSelected());
		return database.update(BookDbHelper2.TABLE_MYBOOKS, values, BookDbHelper2.B_ID + "=? AND "
				+ BookDbHelper2.B_USER_ID + "=?", new String[] { String.valueOf(book.getId()), book.getCategory() }) > 0;
	}

	public void close() {
		helper.close();
	}

	private String userId;

	public Cursor findBook(int id, String userId2) {
		String[] columns = new String[] { BookDbHelper2.B_ID, BookDbHelper2.B_IDAUTOSUB, BookDbHelper2.B_USER_ID,
				BookDbHelper2.B_TITLE, BookDbHelper2.B_AUTHOR, BookDbHelper2.B_PASSWORD, BookDbHelper2.B_FILE_NAME,
				BookDbHelper2.B_COVER_IMAGE, BookDbHelper2.B_DATE, BookDbHelper2.B_URL, BookDbHelper2.B_LANGUAGE,
				BookDbHelper2.B_ITEM_FORMAT, BookDbHelper2.B_LAST_PAGE_ACCESSED, BookDbHelper2.B_LAST_CHAP_ACCESSED,
				BookDbHelper2.B_RESUME, BookDbHelper2.B_CATEGORY };
		// Moving to the first row lets callers read columns at once; on no match the cursor is
		// just empty.
		Cursor cursor = database.query(true, BookDbHelper2.TABLE_MYBOOKS, columns, BookDbHelper2.B_ID + "=" + id
				+ " AND " + BookDbHelper2.B_USER_ID + "=?", new String[] { userId2 }, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * Patterns are wrapped in percent signs, so any category containing the text matches, e.g. sci
	 * matches scifi; this cursor is left before its first row.
	 */
	public Cursor findBooksByCategory(String userId2, String category) {
		String[] columns = new String[] { BookDbHelper2.B_ID, BookDbHelper2.B_IDAUTOSUB, BookDbHelper2.B_USER_ID,
				BookDbHelper2.B_TITLE, BookDbHelper2.B_AUTHOR, BookDbHelper2.B_PASSWORD, BookDbHelper2.B_FILE_NAME,
				BookDbHelper2.B_COVER_IMAGE, BookDbHelper2.B_DATE, BookDbHelper2.B_URL, BookDbHelper2.B_LANGUAGE,
				BookDbHelper2.B_ITEM_FORMAT, BookDbHelper2.B_LAST_PAGE_ACCESSED, BookDbHelper2.B_LAST_CHAP_ACCESSED,
				BookDbHelper2.B_RESUME, BookDbHelper2.B_CATEGORY };
		// the category is bound as an argument so quotes in it cannot alter the query
		Cursor cursor = database.query(true, BookDbHelper2.TABLE_MYBOOKS, columns, BookDbHelper2.B_USER_ID
				+ "=? AND " + BookDbHelper2.B_CATEGORY + " like ?", new String[] { userId2, "%" + category + "%" },
				null, null, null, null);
		return cursor;

	}

	/**
	 * Creating the helper and calling getWritableDatabase runs the helper's onCreate on first use;
	 * returning this allows chaining straight after the constructor.
	 */
	public BookDbAdapter open2() {
		System.out.println(" myBookDBAdapter open()33333333333333333");
		helper = new BookDbHelper2(context);
		database = helper.getWritableDatabase();
		return this;
	}
}
