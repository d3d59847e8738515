/*
 * Opens the app's book database file at schema version 1 and defines its single table of books,
 * along with the column name constants the adapter builds its queries from. onCreate builds the
 * table the first time the file is opened; onUpgrade, run when the version given to the
 * constructor rises above the stored one, throws the table away and builds it afresh.
 */
package com.soldelin.ikitab;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BookDbHelper2 extends SQLiteOpenHelper {
	// has many columns to keep track of books
	static final String B_ID = "id";
	static final String B_IDAUTOSUB = "idautosub";
	static final String B_USER_ID = "user_id";
	static final String B_TITLE = "title";
	static final String B_AUTHOR = "author";
	static final String B_PASSWORD = "password";
	static final String B_FILE_NAME = "file_name";
	static final String B_ITEM_FORMAT = "item_format";
	static final String B_COVER_IMAGE = "cover_image";
	static final String B_DATE = "date";
	static final String B_URL = "url";
	static final String B_LANGUAGE = "language";
	static final String B_LAST_PAGE_ACCESSED = "last_page_accessed";
	static final String B_LAST_CHAP_ACCESSED = "last_chap_accessed";
	static final String B_CATEGORY = "category";
	static final String B_RESUME = "is_resume";

	public static final String TABLE_MYBOOKS = "myBooks2";

	public BookDbHelper2(Context context) {
		// Raising this version number is what makes onUpgrade run on an existing file.
		super(context, "myBooks1.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// books are keyed by the pair (id, user_id)
		final String CREATE_MYDB_TABLE = "CREATE TABLE " + TABLE_MYBOOKS + "(" + B_ID + " Integer NOT NULL, "
				+ B_IDAUTOSUB + " Integer NOT NULL, " + B_USER_ID + " VARCHAR(16) NOT NULL," + B_TITLE
				+ " VARCHAR(256) NOT NULL," + B_AUTHOR + " VARCHAR(128)," + B_PASSWORD + " VARCHAR(16),"
				+ B_FILE_NAME + " VARCHAR(256) NOT NULL," + B_COVER_IMAGE + " VARCHAR(256)," +
				B_DATE + " VARCHAR(64)," + B_URL + " VARCHAR(512)," + B_LANGUAGE + " INTEGER," + B_ITEM_FORMAT
				+ " VARCHAR(256)," + B_LAST_PAGE_ACCESSED + " INTEGER," + B_LAST_CHAP_ACCESSED + " INTEGER,"
				+ B_RESUME + " INTEGER," + B_CATEGORY + " VARCHAR(16)," + "PRIMARY KEY (" + B_ID + ", " + B_USER_ID + ")" + ");";
		// Id, idautosub, user id, title and file name are NOT NULL, so an insert missing any of
		// them fails.
		db.execSQL(CREATE_MYDB_TABLE);
		System.out.println("onCreate new table done33333333333333");
	}

	// on upgrade the table is dropped and recreated, losing old data
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MYBOOKS);
		// Rebuilding through onCreate keeps the schema defined in one place.
		onCreate(db);
	}

}
