/*
 * Wraps the pictures table of the database that PicDbHelper opens. open() creates the helper and
 * keeps one writable connection in db, which every insert, query and delete then uses; close()
 * closes it through the helper. The two queries return cursors that the caller must close.
 */
package com.soldelin.ikitab;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes the cover images. Call open() before any other method.
 */
public class PicDatabase {
	private Context context;
	private PicDbHelper helper;
	private SQLiteDatabase db;

	public PicDatabase(Context context) {
		this.context = context;
	}

	/**
	 * Returns this so creation and opening chain, as in new PicDatabase(ctx).open().
	 */
	public PicDatabase open() {
		helper = new PicDbHelper(context);
		db = helper.getWritableDatabase();
		return this;
	}

	/**
	 * helper stays null until open(), so calling close() first throws NullPointerException.
	 */
	public void close() {
		helper.close();
	}

	/**
	 * A picture already stored for the same book and user is kept; insert() then returns -1.
	 */
	public long insertRecord(BookPicture picture) {
		ContentValues values = new ContentValues();
		values.put("id", picture.getBookId());
		values.put("user_id", picture.getUserId());
		values.put("pic", picture.getPicture());
		values.put("category", picture.getCategory());
		return db.insert(PicDbHelper.PICTURES_TABLE, null, values);
	}

	public Cursor queryByUser(String userId) {
		return db.query(PicDbHelper.PICTURES_TABLE, new String[] {"id", "user_id", "pic", "category"},
				"user_id=?", new String[] {userId}, null, null, null);
	}

	public Cursor queryByUserAndCategory(String userId, String category) {
		// The category is matched as a substring: asking for "1" also returns rows whose category
		// is "12".
		return db.query(PicDbHelper.PICTURES_TABLE, new String[] {"id", "user_id", "pic", "category"},
				"user_id=? AND category like ?", new String[] {userId, "%" + category + "%"}, null, null, null);
	}

	/**
	 * Only true when a row existed and was removed; a null bookId becomes the text "null" and
	 * matches nothing.
	 */
	public boolean deletePic(Integer bookId, String userId) {
		return db.delete(PicDbHelper.PICTURES_TABLE, "id=? AND user_id=?",
				new String[] {String.valueOf(bookId), userId}) > 0;
	}
}
