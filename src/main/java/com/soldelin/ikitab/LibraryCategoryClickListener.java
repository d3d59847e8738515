package com.soldelin.ikitab;

import android.view.View;

/**
 * Category click handler for the library screen. It re-stores the current category, and for any
 * category other than 0 that has a counter it bumps the counter and closes the activity.
 */
class LibraryCategoryClickListener implements View.OnClickListener {
	final iKitabLibrary library;

	LibraryCategoryClickListener(iKitabLibrary library) {
		this.library = library;
	}

	public void onClick(View v) {
		library.isReloading = true;
		System.out.println("diff = 0");
		String category = ((iKitabApp) library.getApplication()).getCategory();
		((iKitabApp) library.getApplication()).setCategory(category);
		// The stored category must be a decimal id, or parseInt throws.
		int categoryInt = Integer.parseInt(category);
		int counter = ((iKitabApp) library.getApplication()).getCounterAt(categoryInt);
		// A counter of -1 leaves everything unchanged and keeps the activity open.
		if(counter!=-1){
			// the "all" category (id 0) leaves the counter array untouched, any other category increments its counter
			if(categoryInt!=0){
				System.out.println("chose cat "+categoryInt+" with counter "+(counter+1)+" decreased by one");
				((iKitabApp) library.getApplication()).setCounterAt(++counter, categoryInt);
				library.categoryChosen = true;
				library.activity.finish();
			}
		}
	}
}
