/*
 * Carries one bookmark row's values for the list adapter and the delete and item click listeners.
 * The constructor passes id, book id, title, spine index and page number through their setters and
 * assigns flag and note directly. Nothing is validated, so any int or null string is kept as
 * given.
 */
package com.soldelin.ikitab;

public class Bookmark {
	/* Represents a bookmark stored in the Bookmarks database table. */ 
	private int id;
	private int bookId;
	private String title;
	private int spineIndex;
	private int pageNumber;
	/**
	 * note and flag are package-visible, so same-package code can read or set them without the
	 * accessors.
	 */
	String note;
	int flag;
	public Bookmark(int id, int bookId, String title, int spineIndex, int pageNumber, int flag, String note){
		setId(id); setBookId(bookId); setTitle(title); setSpineIndex(spineIndex); 
		setPageNumber(pageNumber);
		this.flag = flag;
		this.note = note;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getNote() {
		return note;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setSpineIndex(int spineIndex) {
		this.spineIndex = spineIndex;
	}
	public String getTitle() {
		return title;
	}
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	public int getSpineIndex() {
		return spineIndex;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPageNumber() {
		return pageNumber;
	}
	public void setBookId(int bookId) {
		this.bookId = bookId;
	}
	public int getId() {
		return id;
	}
	public int getBookId() {
		return bookId;
	}
}
