package com.soldelin.ikitab;

import android.view.View;

/**
 * Same category handling as the library screen, but it sets busy instead of categoryChosen before
 * finishing.
 */
class MyLibraryCategoryClickListener implements View.OnClickListener {
	final iKitabMyLibrary library;

	MyLibraryCategoryClickListener(iKitabMyLibrary library) {
		this.library = library;
	}

	public void onClick(View v) {
		library.picturesLoaded = true;
		System.out.println("diff = 0");
		String category = ((iKitabApp) library.getApplication()).getCategory();
		((iKitabApp) library.getApplication()).setCategory(category);
		// The stored category must be a decimal id, or parseInt throws.
		int categoryInt = Integer.parseInt(category);
		int counter = ((iKitabApp) library.getApplication()).getCounterAt(categoryInt);
		// A counter of -1, or category 0, keeps the activity open.
		if(counter!=-1){
			// the "all" category (id 0) leaves the counter array untouched, any other category increments its counter
			if(categoryInt!=0){
				System.out.println("chose cat "+categoryInt+" with counter "+(counter+1)+" decreased by one");
				((iKitabApp) library.getApplication()).setCounterAt(++counter, categoryInt);
				library.busy = true;
				library.activity.finish();
			}
		}
	}
}
