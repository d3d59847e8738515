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
	 * Sets the font size
	 */
	public void changeFontSize(int position);
	
	/**
	 * Starts the reading timer
	 */
	public void startTimer();
	
	/**
	 * Stops the reading timer
	 */
	public void stopTimer();
	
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
