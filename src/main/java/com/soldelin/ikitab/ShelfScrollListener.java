/*
 * Loads more books when the shelf's visible bottom reaches library.scrollBottom, but only with the
 * network up and no reload running. In that case it advances the current category's counter in
 * iKitabApp and asks the library to fetch from the web service. State is shared through
 * iKitabLibrary fields (isReloading, loadingSameCategory, scrollBottom) and iKitabApp's category
 * and counters.
 */
package com.soldelin.ikitab;

import android.view.ViewTreeObserver;

class ShelfScrollListener implements ViewTreeObserver.OnScrollChangedListener{
	final iKitabLibrary library;
	
	ShelfScrollListener(iKitabLibrary library){
		this.library = library;
	}

	@Override
	public void onScrollChanged() {
		library.scrollView.getChildAt(library.scrollView.getChildCount() - 1);

		// Visible bottom in content coordinates: a view 800 high scrolled by 1200 gives 2000, so
		// loading starts once scrollBottom is 2000 or less.
		int visibleHeight = library.scrollView.getHeight() + library.scrollView.getScrollY();
		int diff = library.scrollBottom - visibleHeight;
		
		System.out.println("realHeightOfShelf " + library.scrollBottom + " & " + visibleHeight);

		boolean available = ((iKitabApp)library.getApplication()).isNetworkAvailable();

		// scrolled to the bottom of the shelf: load the next page of the current category
		if (library.scrollBottom <= visibleHeight && !library.isReloading && available) {
			// Set before loading so the scroll events that follow do not start a second load; this
			// class never clears it.
			library.isReloading = true;

			System.out.println("diff = 0");

			String msg = ((iKitabApp)library.getApplication()).getCategory();

			((iKitabApp)library.getApplication()).setCategory(msg);
			// The category must hold a decimal index, because non-numeric text throws
			// NumberFormatException.
			int index = Integer.parseInt(msg);
			int counter = ((iKitabApp)library.getApplication()).getCounterAt(index);
			// A counter of -1 ends the callback; category index 0 is never paged.
			if(counter != -1 && index != 0){
				counter = counter + 1;
				System.out.println("chose cat " + index + " with counter " + counter + " decreased by one");
				((iKitabApp)library.getApplication()).setCounterAt(counter, index);
				library.loadOrderBooksFromWebService();
				library.loadingSameCategory = true;
			}
			else if(counter == -1){
				return;
			}
		}

		if (library.loadingMore == false) {
			if (library.shelfIndex < library.bookTable.getChildCount()/5 && library.hasMorePages && library.bookTable.getChildCount() < 20) {
			}
		}
	}
}
