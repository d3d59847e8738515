/*
 * Wraps one SQLite table, archiveBooks1, holding users' archived books. The constructor keeps only
 * the Context; openDatabase builds the helper and opens a writable handle, and every insert, query
 * and delete goes through that handle until closeDatabase. Rows are scoped to a user by user_id,
 * and both query methods return Cursors over the same fifteen columns, which the caller must read
 * before the store is closed.
 */
package com.soldelin.ikitab;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ArchiveBookStore {
    private Context context;
    private ArchiveDbHelper helper;
    /**
     * Null until openDatabase runs, so any insert, query or delete made before it throws a
     * NullPointerException.
     */
    private SQLiteDatabase database;

    public ArchiveBookStore(Context c) {
        context = c;
    }

    /**
     * Builds one full row. The language column holds the isArabic flag, and the page, chapter and
     * resume values are taken from the caller.
     */
    private ContentValues toContentValues(Integer id, String userId,
                                          String title, String author, String password, String fileName, String coverImage, Date date,
                                          String url, boolean isArabic, String itemFormat,
                                          int lastPageAccesed, int lastChapAccessed, boolean resume,
                                          String category) {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("user_id", userId);
        cv.put("title", title);
        cv.put("author", author);
        cv.put("password", password);
        cv.put("file_name", fileName);
        cv.put("cover_image", coverImage);
        // Stored as day/month/year text, so string order is not chronological; a book without a
        // date (no return date) is stored as "", which the loaders read back as no date.
        cv.put("date", date == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(date));
        cv.put("url", url);
        cv.put("language", isArabic);
        cv.put("item_format", itemFormat);
        cv.put("last_page_accessed", lastPageAccesed);
        cv.put("last_chap_accessed", lastChapAccessed);
        cv.put("is_resume", resume);
        cv.put("category", category);

        return cv;
    }

    /**
     * Returns the row id from insertBook, or -1 if SQLite rejects the row, since
     * SQLiteDatabase.insert reports a failure that way instead of throwing.
     */
    public long insertEntry(Book book) {
        return insertBook(book.getId(),
                book.getCategory(),
                book.getTitle(),
                book.getAuthor(),
                book.getPassword(),
                book.getItemFormat(),
                book.getFileName(),
                book.getDate(),
                book.getUrl(),
                book.isResume(),
                book.getCoverImage(),
                book.getNotes()
        );
    }

    public long insertBook(Integer id, String userId, String title,
                           String author, String password, String fileName, String coverImage, Date date, String url,
                           boolean isArabic, String itemFormat,
                           String category) {
        // new entries start on page 1, chapter 0, not resumed
        ContentValues cv = toContentValues(id, userId, title, author,
                password, fileName, coverImage, date, url, isArabic, itemFormat, 1, 0,
                false, category);
        return database.insert("archiveBooks1", null, cv);

    }

    public Cursor queryBooksByUser(String userId) {
        // The leading true makes the query DISTINCT, so identical rows come back once; an unknown
        // user gives an empty Cursor.
        return database.query(true, "archiveBooks1",
                new String[]{"id", "user_id", "title", "author",
                        "password", "file_name", "cover_image", "date", "url","language", "item_format",
                        "last_page_accessed", "last_chap_accessed",
                        "is_resume", "category"}, "user_id=?",
                new String[]{userId}, null, null, null, null);

    }

    /**
     * The code is wrapped in % on both sides, so any category text containing it as a substring
     * matches. An empty code gives '%%', which matches every row of the user whose category is not
     * null.
     */
    public Cursor queryBooksByUserAndCategory(String userId,
                                              String category) {
        // user_id must match and category hold the code (a book's category is a list such as
        // "00,02"). The columns come back in the same order as in queryBooksByUser.
        return database.query(
                true,
                "archiveBooks1",
                new String[]{"id", "user_id", "title",
                        "author", "password", "file_name",
                        "cover_image", "date", "url", "language",
                        "item_format", "last_page_accessed",
                        "last_chap_accessed", "is_resume",
                        "category"}, "user_id=? AND category like ?",
                new String[]{userId, "%" + category + "%"},
                null, null, null, null);

    }

    /**
     * Must be called before any other method. It returns this so it can be chained, e.g. new
     * ArchiveBookStore(c).openDatabase().
     */
    public ArchiveBookStore openDatabase() {
        helper = new ArchiveDbHelper(context);
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * True when at least one row matched both id and user, so a book with the same id but another
     * user_id is left in place.
     */
    public boolean deleteBook(Integer id, String userId) {
        return database.delete("archiveBooks1", "id=? AND user_id=?",
                new String[]{String.valueOf(id), userId}) > 0;

    }

    /**
     * Closes the helper's database; Cursors from the query methods should be finished with first.
     */
    public void closeDatabase() {
        helper.close();
    }

}
