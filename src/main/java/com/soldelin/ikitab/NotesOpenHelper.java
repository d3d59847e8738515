/*
 * Creates the SQLite file that holds the notes table, and recreates that table when the schema
 * version changes.
 */
package com.soldelin.ikitab;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotesOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "notes1.db";
	/**
	 * Raising this number makes onUpgrade run on existing installs.
	 */
	private static final int DATABASE_VERSION = 2;
	
	public NotesOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// _id autoincrements, and every other column is NOT NULL.
		String table_ddl = "CREATE TABLE notes("
			+ "_id Integer PRIMARY KEY AUTOINCREMENT, "
			+ "book_id Integer NOT NULL,"
			+ "note_content Text NOT NULL,"
			+ "spine_index Integer NOT NULL,"
			+ "page_number Integer NOT NULL,"
			+ "font Integer NOT NULL,"
			+ "is_deleted Integer NOT NULL,"
			+ "date_modified Text NOT NULL);";
		database.execSQL(table_ddl);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// Any version change drops the table and recreates it empty, so all stored notes are lost
		// on upgrade.
		database.execSQL("DROP TABLE IF EXISTS notes");
		onCreate(database);
	}
	
}
