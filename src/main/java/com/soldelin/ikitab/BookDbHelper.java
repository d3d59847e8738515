/*
 * Creates and versions the local SQLite database "Books1.db", which holds one table of books with
 * one row per book per user. BookStore opens the database through this helper and builds all its
 * SQL from the column-name constants below, so renaming a constant changes both the table and
 * every query.
 */
package com.soldelin.ikitab;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BookDbHelper extends SQLiteOpenHelper { 	
	
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, and onUpgrade
	 * discards every stored row.
	 */
	private static final int DATABASE_VERSION = 1;
		
	public static final String BOOKS_TABLE = "Books2";
	
    public static final String BOOK_ID = "id";
    public static final String AUTOSUB_ID = "idautosub";
    public static final String USER_ID = "user_id";
    public static final String TITLE = "title";
    public static final String AUTHOR = "author";
    public static final String PASSWORD = "password";
    public static final String FILE_NAME = "file_name";
    public static final String COVER_IMAGE = "cover_image";
    public static final String DATE = "date";
    public static final String URL = "url";
    public static final String LANGUAGE = "language";
    public static final String ITEM_FORMAT = "item_format";
    public static final String LAST_PAGE_ACCESSED = "last_page_accessed";
    public static final String LAST_CHAP_ACCESSED = "last_chap_accessed";
    public static final String IS_RESUME = "is_resume";
    public static final String CATEGORY = "category";
    
    /**
     * The key is the pair of id and user_id, so the same book id can be stored once for each user;
     * SQLite does not enforce the VARCHAR lengths.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + BOOKS_TABLE + "(" 
    	+ BOOK_ID + " Integer NOT NULL, "
    	+ AUTOSUB_ID + " Integer NOT NULL, "
    	+ USER_ID + " VARCHAR(16) NOT NULL, "
    	+ TITLE + " VARCHAR(256) NOT NULL, "
    	+ AUTHOR + " VARCHAR(128), "
    	+ PASSWORD + " VARCHAR(16), "
    	+ FILE_NAME + " VARCHAR(256) NOT NULL, "
    	+ COVER_IMAGE + " VARCHAR(256), "
    	+ DATE + " VARCHAR(64), "
    	+ URL + " VARCHAR(512), "
    	+ LANGUAGE + " INTEGER, "
    	+ ITEM_FORMAT + " VARCHAR(256), " 
    	+ LAST_PAGE_ACCESSED + " INTEGER, "
    	+ LAST_CHAP_ACCESSED + " INTEGER, "
    	+ IS_RESUME + " INTEGER, "
    	+ CATEGORY + " VARCHAR(16), "
    	+ "PRIMARY KEY (" + BOOK_ID + ", " + USER_ID + ")"
    	+ ");";
    
    public BookDbHelper(Context context) {
    	super(context, "Books1.db", null, DATABASE_VERSION);
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs this only when the database file does not exist yet.
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is no migration: the table and all its rows are dropped and rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS " + BOOKS_TABLE);
		onCreate(db);
	}
}
