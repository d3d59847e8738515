package com.soldelin.ikitab;

import android.util.Log;

/**
 * Loads the current spine item, then optionally jumps to a saved position and searches for a text.
 */
class SpineItemLoadRunnable implements Runnable {
	final LoadSpineItemRunnable owner;
	
	SpineItemLoadRunnable(LoadSpineItemRunnable owner) {
		this.owner = owner;
	}
	
	public void run() {
		System.out.println("loadSpineItemAtIndex   post run");
		BookReader.webView.loadDataWithBaseURL(owner.reader.chapterUrl, owner.reader.chapterHead, "text/html", "UTF-8", "about:blank");
		// Checked and reset in one step, so the jump and search run only once per time the flag is
		// set.
		if(((iKitabApp)owner.reader.getApplication()).getSearchJumpPending()){
			((iKitabApp)owner.reader.getApplication()).setSearchJumpPending(false);
			
			String searchedValue = ((iKitabApp)owner.reader.getApplication()).getSearchQuery();
			System.out.println("searchedValue: "+ searchedValue);
			
			Log.v("test","percent: "+((iKitabApp) owner.reader.getApplication()).searchHitPercent);
			// Position as a fraction of the item. The chapter's page count is known only once it
			// has loaded, so onPageFinished's seek maps the fraction to the page, e.g. 40 pages
			// with searchHitPercent 0.25 gives page 11.
			owner.reader.percentChapter = ((iKitabApp) owner.reader.getApplication()).searchHitPercent;
			owner.reader.scrollingTo = true;
				
			System.out.println("searched value is : " + ((iKitabApp)owner.reader.getApplication()).getSearchQuery());
			// Searches for the value returned by getSearchQuery, the same value logged just above.
			BookReader.webView.highlightSearch(((iKitabApp)owner.reader.getApplication()).getSearchQuery());
			
		}
		System.out.println("######################################  CurrentPage: "+BookReader.webView.getCurrentPage());
		// Reads the page after any jump, so the reader records the page actually shown.
		owner.reader.onPageChanged(BookReader.webView.getCurrentPage());
		System.out.println("loadSpineItemAtIndex   just before hide");
		
		
		
		// Goes on to openLoadAll only while the reader is still waiting for lengths.
		if (owner.reader.awaitingLengths) owner.reader.openLoadAll();
	}
}
