/*
 * Opens the archive SQLite database and creates its single table of book records. SQLiteOpenHelper
 * calls onCreate when the file is first made and onUpgrade when DATABASE_VERSION exceeds the
 * stored version.
 */
package com.soldelin.ikitab;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//Archive Database 
public class ArchiveDbHelper extends SQLiteOpenHelper{


	private static final String DATABASEE_NAME="archiveBooks1.db";
	private static final String DATABASEE_TABLE="archiveBooks1";
	private static final int DATABASE_VERSION = 1;



	
	public ArchiveDbHelper(Context context){
		super(context,DATABASEE_NAME, null,DATABASE_VERSION);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Rows are keyed by the pair (id, user_id), so one book id can exist once per user; a
		// second insert of the same pair breaks the key.
		db.execSQL("CREATE TABLE archiveBooks1"+ 
				"(id Integer NOT NULL, "+ 
				"user_id VARCHAR(16) NOT NULL,"+ 
				"title VARCHAR(256) NOT NULL,"+ 
				"author VARCHAR(128),"+
				"password VARCHAR(16),"+
				"file_name VARCHAR(256) NOT NULL,"+
				"cover_image VARCHAR(256),"+
				"date VARCHAR(64),"+	
				"url VARCHAR(512),"+
				"language INTEGER,"+
				"item_format VARCHAR(256),"+
				"last_page_accessed INTEGER,"+
				"last_chap_accessed INTEGER,"+
				"is_resume INTEGER,"+
				"category VARCHAR(256) NOT NULL," +
				"PRIMARY KEY (id, user_id));");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "+DATABASEE_TABLE);
		onCreate(db);
		
	}

}
