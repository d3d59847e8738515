package com.soldelin.ikitab;

/**
 * One stored cover image: the book id, the user it was stored for, the PNG bytes and the book's
 * category code.
 */
public class BookPicture {
	private Integer bookId;
	private String userId;
	private byte[] picture;
	private String category;

	public BookPicture(Integer bookId, String userId, byte[] picture, String category) {
		this.bookId = bookId;
		this.userId = userId;
		this.picture = picture;
		this.category = category;
	}

	public Integer getBookId() {
		return bookId;
	}

	public String getUserId() {
		return userId;
	}

	public byte[] getPicture() {
		return picture;
	}

	public String getCategory() {
		return category;
	}
}
