/*
 * Wraps the notes SQLite table. open() creates a NotesOpenHelper and gets a writable database,
 * which every insert, query and delete needs. close() releases it through the helper, so calls
 * must follow the order open, then work, then close.
 */
package com.soldelin.ikitab;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class NotesDatabase {
	
	private NotesOpenHelper helper;
	private SQLiteDatabase database;
	private Context context;
	
	public NotesDatabase(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Inserts without _id, so the autoincrement key assigns one. Like SQLiteDatabase.insert, it
	 * returns the new row id, or -1 on failure.
	 */
	public long insertNote(Integer book_id,String note_content,Integer spine_index,
		Integer page_number,Integer font,int is_deleted,String date_modified)
	{
		ContentValues values = buildValues(book_id, note_content,
				spine_index, page_number, font, is_deleted, date_modified);
		System.out.println("insert note");
		return database.insert("notes",null, values);
	}

	/**
	 * Stores a note fetched from the service under the id it has there, so that the next fetch
	 * finds it. Returns -1 if a row already holds that id.
	 */
	public long insertNote(long id, Integer book_id,String note_content,Integer spine_index,
		Integer page_number,Integer font,int is_deleted,String date_modified)
	{
		ContentValues values = buildValues(book_id, note_content,
				spine_index, page_number, font, is_deleted, date_modified);
		// Adds an explicit _id on top of the shared column values.
		values.put("_id", id);
		return database.insert("notes",null, values);
	}

	/**
	 * Both insert overloads share this. The Integer arguments may be null, but every column except
	 * _id is NOT NULL in the schema, so a null value makes the insert fail.
	 */
	private ContentValues buildValues(Integer book_id,String note_content,Integer spine_index,
			Integer page_number,Integer font,int is_deleted,String date_modified){
		ContentValues values = new ContentValues();
		values.put("book_id", book_id);
		values.put("note_content", note_content);
		values.put("spine_index", spine_index);
		values.put("page_number", page_number);
		values.put("font", font);
		values.put("is_deleted", is_deleted);
		values.put("date_modified", date_modified);
		return values;
	}
	
	/**
	 * Returns distinct rows for one book with all eight columns, in no set order. book_id is
	 * concatenated into the selection, so 7 gives "book_id=7". The caller must close the returned
	 * cursor.
	 */
	public Cursor queryNotesForBook(int book_id)
	{
		return database.query(
				true,//DISTINCT
				"notes",
				new String[]{
						"_id",
						"book_id",
						"note_content",
						"spine_index",
						"page_number",
						"font",
						"is_deleted",
						"date_modified",
						}, //COLUMNS[]
						"book_id="+book_id,//SELECTIONS
						null,//SELECTION ARGUMENTS
						null,//GROUP BY
						null,//HAVING
						null,//ORDERBY
						null//LIMIT
				);
	}
	
	public NotesDatabase open() {
		helper = new NotesOpenHelper(context);
		database = helper.getWritableDatabase();
		return this;
	}
	
	/**
	 * Returns true only if at least one row had that id.
	 */
	public boolean deleteNote(long rowId)
	{
		return database.delete("notes", "_id="+rowId, null) > 0;
	}
	
	/**
	 * Closing the helper also closes the database obtained in open().
	 */
	public void close()
	{
		helper.close();
	}
	
	
}
