/*
 * Holds one book in memory: catalogue details, reading position, a selection flag and, for some
 * entries, raw cover bytes. Each constructor fills a different subset of fields. The three that
 * take arguments start at page 1, chapter 0, unselected, while the no-argument constructor leaves
 * both counters at 0.
 */
package com.soldelin.ikitab;

import java.util.Date;

public class Book {

	private Integer id;
	private Integer userId;
	private String title;
	private String author;
	private String password;
	private String fileName;
	private Date date;
	private String url;
	private boolean resume;
	private String coverImage;
	private String category;
	private String itemFormat;
	private int lastPage;
	private int lastChapter;
	private boolean selected;
	private String notes;
	
	/**
	 * Cover image bytes, set only by the four-argument constructor; getCover hands back this same
	 * array, not a copy.
	 */
	private byte[] cover;
	
	/**
	 * Set only by the (title, position) constructor, otherwise 0; no setter exists.
	 */
	private int position;
	
	public void setLastPage(int lastPage) {
		this.lastPage = lastPage;
	}

	public int getPosition() {
		return position;
	}

	public void setLastChapter(int lastChapter) {
		this.lastChapter = lastChapter;
	}

	public Book(){
		
	}
	
	/**
	 * Fills every stored field except cover and position, which stay null and 0.
	 */
	public Book(Integer id, Integer userId, String title, String author, String password, String fileName,
			Date date, boolean resume, String coverImage, String url, String category, String itemFormat, String notes) {
		super();
		this.id = id;
		this.userId = userId;
		this.title = title;
		this.author = author;
		this.password = password;
		this.fileName = fileName;
		this.date = date;
		this.url = url;
		this.resume = resume;
		this.coverImage = coverImage;
		this.category = category;
		this.itemFormat = itemFormat;
		this.lastPage = 1;
		this.lastChapter = 0;
		this.selected = false;
		this.notes = notes;
	}
	
	public Book(Integer id, String title, String author, byte[] cover) {
		super();
		this.id = id;
		this.title = title;
		this.author = author;
		this.cover = cover;
		this.lastPage = 1;
		this.lastChapter = 0;
		this.selected = false;
	}
	
	/**
	 * Carries only a title and list position; id, userId, author and every other object field stay
	 * null.
	 */
	public Book(String title, int position) {
		this.title = title;
		this.position = position;
		this.lastPage = 1;
		this.lastChapter = 0;
		this.selected = false;
	}

	public String getTitle() {
		return title;
	}

	public Integer getId() {
		return id;
	}

	public Integer getUserId() {
		return userId;
	}

	public String getAuthor() {
		return author;
	}

	public String getPassword() {
		return password;
	}

	public String getFileName() {
		return fileName;
	}

	public Date getDate() {
		return date;
	}

	public boolean isResume() {
		return resume;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public String getItemFormat() {
		return itemFormat;
	}

	public String getCategory() {
		return category;
	}

	public String getNotes() {
		return notes;
	}

	public String getUrl() {
		return url;
	}
	
	public int getLastPage() {
		return lastPage;
	}

	public int getLastChapter() {
		return lastChapter;
	}

	/**
	 * select and deselect only flip this flag; no other state changes.
	 */
	public void select(){
		selected = true;
	}

	public boolean isSelected() {
		return selected;
	}

	public void deselect(){
		selected = false;
	}

	public byte[] getCover() {
		return cover;
	}	
}
