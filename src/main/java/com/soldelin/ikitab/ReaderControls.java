package com.soldelin.ikitab;

/** This interface provides reader controls.
 * 
 */
public interface ReaderControls {
	
	/**
	 * Sets the screen brightness
	 */
	public void setBrightness(float level);
	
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
