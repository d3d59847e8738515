/*
 * Holds state shared by every activity of the process: selections, the table of contents, jump
 * flags, brightness and font size live only in fields, while 27 counters and the current user's
 * e-mail and id are also written to the MyPrefsFile shared preferences. Counter writes go to both
 * the array and preferences, but reads come from preferences alone, so saved values outlast the
 * process. onCreate allocates the counter array that setCounterAt needs, and Android runs it
 * before any activity.
 */
package com.soldelin.ikitab;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soldelin.sdl.epub.NavPoint;
import com.soldelin.sdl.epub.TocNavMap;

import java.util.ArrayList;

public class iKitabApp extends Application{
	/**
	 * False until setArabicUi is called; iKitab sets it to true on startup.
	 */
	private boolean arabicUi;

	public Book selection;
	public String apiKey;
	
	private TocNavMap tableOfContents;
	private NavPoint selectedNavPoint;
	private Note selectedNote;
	private Highlight selectedHighlight;
	private Bookmark selectedBookmark;
	
	private String locale;
	
	/**
	 * iKitab stores the device id string here.
	 */
	private String serverUrl;
	private String searchQuery;
	public ArrayList items;
	private BookInfo currentUser;
	
	private boolean bookmarkJumpPending;
	private boolean highlightJumpPending;
	
	private float brightness;
	private boolean searchJumpPending;
	private boolean tocJumpPending;
	private boolean noteJumpPending;
	
	private String category;

	/**
	 * Allocated in onCreate but not read or changed elsewhere in this class.
	 */
	private ArrayList pendingList;
	/**
	 * 27 slots, indexes 0 to 26; only written here, since reads go to preferences.
	 */
	private int[] counters;
	private int fontSize;
	public double searchHitPercent;
	private Book selectedBook;
	
	public TocNavMap getTableOfContents() {
		return tableOfContents;
	}
	public void setBrightness (float level){
		brightness = level;
	}
	public void setFontSize (int size){
		fontSize = size;
	}
	/**
	 * Index must be 0 to 26, else the array store throws before preferences change. The key is the
	 * index as decimal text, so index 5 is saved under "5"; commit writes synchronously.
	 */
	public void setCounterAt (int value, int index){
		System.out.println ("setCounterAt count " + value + " at index " + index);
		counters[index] = value;
		SharedPreferences settings = getSharedPreferences
			("MyPrefsFile", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt (""+index, value);
		editor.commit();
	}
	public void setTableOfContents(TocNavMap tableOfContents) {
		this.tableOfContents = tableOfContents;
	}
	public void setSelectedNavPoint(NavPoint selectedNavPoint) {
		this.selectedNavPoint = selectedNavPoint;
	}
	public void setSelectedBookmark(Bookmark selectedBookmark) {
		this.selectedBookmark = selectedBookmark;
	}
	public void setSelectedHighlight(Highlight selectedHighlight) {
		this.selectedHighlight = selectedHighlight;
	}
	public void setCurrentUser(BookInfo currentUser) {
		this.currentUser = currentUser;
	}
	public void setTocJumpPending(boolean tocJumpPending) {
		this.tocJumpPending = tocJumpPending;
	}
	public void setSelectedBook(Book selectedBook) {
		this.selectedBook = selectedBook;
	}
	public void setSelectedNote(Note selectedNote) {
		this.selectedNote = selectedNote;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	/**
	 * Reads preferences only, ignoring the array; an index never written returns -2, while after
	 * iKitab's setCounterAt(1, 3) getCounterAt(3) returns 1. The initial -2 is always replaced by
	 * the read.
	 */
	public int getCounterAt (int index){
		int retval = -2;
		SharedPreferences settings = getSharedPreferences 
			("MyPrefsFile", 0);
		retval = settings.getInt(""+index, -2);
		return retval;
	}
	public NavPoint getSelectedNavPoint() {
		return selectedNavPoint;
	}
	public void setSearchQuery(String searchQuery) {
		this.searchQuery = searchQuery;
	}
	public void setSearchJumpPending(boolean searchJumpPending) {
		this.searchJumpPending = searchJumpPending;
	}
	public boolean getTocJumpPending() {
		return tocJumpPending;
	}
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
	public void setBookmarkJumpPending(boolean bookmarkJumpPending) {
		this.bookmarkJumpPending = bookmarkJumpPending;
	}
	public boolean getSearchJumpPending() {
		return searchJumpPending;
	}
	public void setLocale(String locale) {
		this.locale = locale;
	}
	public void setHighlightJumpPending(boolean highlightJumpPending) {
		this.highlightJumpPending = highlightJumpPending;
	}
	public String getCategory() {
		return category;
	}
	public void setNoteJumpPending(boolean noteJumpPending) {
		this.noteJumpPending = noteJumpPending;
	}
	public String getSearchQuery() {
		return searchQuery;
	}
	
	public void setArabicUi(boolean arabicUi){
		this.arabicUi=arabicUi;
	}
	
	public boolean getArabicUi(){
		return arabicUi;
	}

	/**
	 * Returns the value given to setSelectedBook; the public selection field is not read.
	 */
	public Book getSelectedBook() {
		return selectedBook;
	}
	public BookInfo getCurrentUser() {
		return currentUser;
	}
	/**
	 * currentUser must be set first; a null user makes getEmail throw before anything is saved.
	 * Both keys go into one commit.
	 */
	public void saveCurrentUser(){
		SharedPreferences settings = getSharedPreferences ("MyPrefsFile", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString ("CURRENTUSER_EMAIL", currentUser.getEmail());
		editor.putString ("CURRENTUSER_ID", currentUser.getUserId());
		editor.commit();
	}
	/**
	 * A user counts as saved when the e-mail key exists, though the id may still be null. It
	 * returns a new BookInfo each call and leaves currentUser unchanged, so callers set it
	 * themselves, as iKitab does.
	 */
	public BookInfo loadCurrentUser(){
		BookInfo retval = null;
		SharedPreferences settings = getSharedPreferences ("MyPrefsFile", 0);
		String name = settings.getString("CURRENTUSER_EMAIL", null);
		if (name != null){
			String userId = settings.getString ("CURRENTUSER_ID", null);
			retval = new BookInfo (name, userId);
		}
		return retval;
	}
	/**
	 * Removes both keys in one commit, then clears the in-memory user; counters and other fields
	 * stay as they are.
	 */
	public void clearCurrentUser(){
		SharedPreferences settings = getSharedPreferences ("MyPrefsFile", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove ("CURRENTUSER_EMAIL");
		editor.remove ("CURRENTUSER_ID");
		editor.commit();
		setCurrentUser ((BookInfo)null);
	}
	public int getFontSize() {
		return fontSize;
	}
	public float getBrightness() {
		return brightness;
	}
	public Bookmark getSelectedBookmark() {
		return selectedBookmark;
	}
	public boolean getBookmarkJumpPending() {
		return bookmarkJumpPending;
	}
    @Override
    public void onCreate() {
    	// Both are allocated before super.onCreate, so setCounterAt works from the first activity
    	// on.
    	pendingList = new ArrayList();
    	counters = new int[27];
    	super.onCreate();
    }
	public Note getSelectedNote() {
		return selectedNote;
	}
	public Highlight getSelectedHighlight() {
		return selectedHighlight;
	}
	public boolean getHighlightJumpPending() {
		return highlightJumpPending;
	}
	public boolean getNoteJumpPending() {
		return noteJumpPending;
	}
	
	public String getServerUrl() {
		return serverUrl;
	}
	
	public String getLocale(){
		return locale;
	}
	/**
	 * True whenever getActiveNetworkInfo returns non-null; the network's connected state is not
	 * checked.
	 */
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null;
	}
	
}
