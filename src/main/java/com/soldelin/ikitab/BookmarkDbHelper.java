/*
 * Creates and versions Bookmarks.db, which holds one Bookmarks table of seven columns, all but _id
 * NOT NULL. On an upgrade the table is dropped and rebuilt empty, so every stored bookmark is
 * lost.
 */
package com.soldelin.ikitab;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BookmarkDbHelper extends SQLiteOpenHelper {
	public BookmarkDbHelper(Context context){
		// Raising the version from 2 triggers that wipe on existing installs.
		super(context, "Bookmarks.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE Bookmarks(_id Integer PRIMARY KEY AUTOINCREMENT, book_id Integer NOT NULL,";
		sql = sql + "bookmark_title Text NOT NULL,spine_index Integer NOT NULL,page_number Integer NOT NULL,";
		sql = sql + "is_deleted Integer NOT NULL,date_modified Text NOT NULL" ;
		sql = sql + ");";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS Bookmarks");
		onCreate(db);
	}
}
