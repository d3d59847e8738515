package com.soldelin.ikitab;

/** This interface provides reader controls.
 * 
 */
public interface ReaderControls {
	
	/**
	 * Sets text font scale
	 */
	public void setFontScale(float scale);
	
	/**
	 * Sets font theme
	 */
	public void setTheme(int theme);
	
	/**
	 * Jumps to next page
	 */
	public void onPageNext();
	
	/**
	 * Jumps to previous page
	 */
	public void onPagePrevious();
	
	/**
	 * Toggles a bookmark; the implementer decides which page it applies to.
	 */
	public void onBookmarkToggle();
	
	/**
	 * Shows menu
	 */
	void onShowMenu();
	
	
	/**
	 * Dismiss menu
	 */
	void onHideMenu();
	
}
