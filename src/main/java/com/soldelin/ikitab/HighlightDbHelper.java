/*
 * Creates and versions HighlightDB.db, which holds one HighlightDB table of nine columns, all but
 * _id NOT NULL. An upgrade drops the table and calls onCreate again, so every stored highlight is
 * lost.
 */
package com.soldelin.ikitab;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HighlightDbHelper extends SQLiteOpenHelper {
	public HighlightDbHelper(Context context){
		// Raising the version from 2 makes onUpgrade wipe the table on existing installs.
		super(context, "HighlightDB.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE HighlightDB(_id Integer PRIMARY KEY AUTOINCREMENT, book_id Integer NOT NULL,";
		sql = sql + "highlight_content Text NOT NULL,node_num Integer NOT NULL,color Integer NOT NULL,";
		sql = sql + "spine_index Integer NOT NULL,page_number Integer NOT NULL,";
		sql = sql + "is_deleted Integer NOT NULL,date_modified Text NOT NULL" ;
		sql = sql + ");";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS HighlightDB");
		onCreate(db);
	}
}
