package com.soldelin.ikitab;

/**
 * Where the reader stands in a book: printed page, spine index, and the book's author and title.
 */
public class ReadingPosition {
	public final int realPage;
	public final int spineIndex;
	public final String author;
	public final String title;

	public ReadingPosition(int realPage, int spineIndex, String author, String title) {
		this.realPage = realPage;
		this.spineIndex = spineIndex;
		this.author = author;
		this.title = title;
	}
}
