/*
 * Plain data holder for one note: two identifiers, a title, the page and chapter last read, a
 * resume flag kept as an int rather than a boolean, a language number and a url.
 */
package com.soldelin.ikitab;

public class Note {
	private int id;
	private int idAutoSub;
	private String title;
	private int lastPageAccessed;
	private int lastChapAccessed;
	private int isResume;
	int language;
	String url;
	/**
	 * Most fields go through their setters, but language and url are package-visible and assigned
	 * directly; language has a getter and no setter.
	 */
	public Note(int id, int idAutoSub, String title, int lastPageAccessed,
			     int lastChapAccesed, int isResume, int language, String url) {
		super();
		this.setId(id);
		this.setIdAutoSub(idAutoSub);
		this.setTitle(title);
		this.setLastPageAccessed(lastPageAccessed);
		this.setLastChapAccessed(lastChapAccesed);
		this.setIsResume(isResume);
		this.language = language;
		this.url = url;
	}

	public int getLanguage() {
		return language;
	}

	public void setLastPageAccessed(int lastPageAccessed) {
		this.lastPageAccessed = lastPageAccessed;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public String getUrl(){
		return this.url;
	}

	public void setLastChapAccessed(int lastChapAccessed) {
		this.lastChapAccessed = lastChapAccessed;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLastPageAccessed() {
		return lastPageAccessed;
	}

	public void setIdAutoSub(int idAutoSub) {
		this.idAutoSub = idAutoSub;
	}

	public int getLastChapAccessed() {
		return lastChapAccessed;
	}

	public void setIsResume(int isResume) {
		this.isResume = isResume;
	}

	public int getId() {
		return id;
	}

	public int getIdAutoSub() {
		return idAutoSub;
	}

	public int getIsResume() {
		return isResume;
	}

}
