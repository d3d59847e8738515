/*
 * Carries one highlight row's values for the list adapter and the delete and item click listeners.
 * The sole constructor passes id, book id, content, node number, color, spine index and page
 * number through setters and assigns flag and note directly. The field default of 0 for flag is
 * therefore always replaced, and nothing is validated.
 */
package com.soldelin.ikitab;

public class Highlight {
	
	private int id,color,nodeNum,pageNumber,spineIndex,bookId;
	private String content;
	/**
	 * note and flag are package-visible, reachable from same-package code without accessors.
	 */
	String note;
	int flag = 0;
	
	
	public Highlight(int id, int bookId, String content, int color, int nodeNum, int spineIndex, int pageNumber, int flag, String note){
		setId(id);
		setBookId(bookId);
		setContent(content);
		setNodeNum(nodeNum);
		setColor(color);
		setSpineIndex(spineIndex);
		setPageNumber(pageNumber);
		this.flag = flag;
		this.note = note;
	}
	
	public String getContent() {
		return content;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getColor() {
		return color;
	}

	public void setNodeNum(int nodeNum) {
		this.nodeNum = nodeNum;
	}

	public int getNodeNum() {
		return nodeNum;
	}

	public void setSpineIndex(int spineIndex) {
		this.spineIndex = spineIndex;
	}

	public int getSpineIndex() {
		return spineIndex;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}


	public void setBookId(int bId) {
		this.bookId = bId;	
	}

	public int getBookId() {
		return bookId;
	}
}
