/*
 * SQLite helper for the picture database: the framework calls onCreate the first time the file is
 * opened and onUpgrade when DATABASE_VERSION is raised above the stored version.
 */
package com.soldelin.ikitab;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Cover image database: one PNG per book and user, with the book's category.
 */
public class PicDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "pictures1.db";
	static final String PICTURES_TABLE = "pictures";
	private static final int DATABASE_VERSION = 1;

	public PicDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite key allows one row per book and user, so the same book can be stored for
		// two users.
		db.execSQL("CREATE TABLE " + PICTURES_TABLE + "(id Integer NOT NULL, "
				+ "user_id VARCHAR(16) NOT NULL, pic BLOB, category VARCHAR(16), "
				+ "PRIMARY KEY (id, user_id));");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards every stored picture before rebuilding the empty table.
		db.execSQL("DROP TABLE IF EXISTS " + PICTURES_TABLE);
		onCreate(db);
	}
}
