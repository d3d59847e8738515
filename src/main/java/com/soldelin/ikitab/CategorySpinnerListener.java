/*
 * Reacts to the category spinner. A newly chosen position becomes a two-digit code that is stored
 * on the application, and the shelf is rebuilt. The application's per-category counter chooses the
 * path: -1 runs a database-only reload and then clears the shelf, while any other value may also
 * fetch books from the web service. Choosing a category that the stored one already contains only
 * resets scroll and reload state.
 */
package com.soldelin.ikitab;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CategorySpinnerListener implements AdapterView.OnItemSelectedListener{
	final iKitabLibrary library;
	
	CategorySpinnerListener(iKitabLibrary host){
		library = host;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		
		
		System.out.println("spinner onItemSelected");
		parent.getItemAtPosition(position).toString();
		library.scrollView.scrollTo(0, 0);
		library.isReloading = false;
		String selectedCategory = "";
		
		// Zero-padded to two digits to match the app's category format; for example, 3 becomes "03"
		// and 12 stays "12".
		if(position < 10)
			selectedCategory = "0"+ position;
		else
			selectedCategory = ""+position;
		
		// Uses contains, so any stored category string that includes the two-digit code counts as
		// already selected, and the reload is skipped.
		if(!((iKitabApp) library.getApplication()).getCategory().contains(selectedCategory)){
			
			library.loadingSameCategory = false;
			//temporarily store selected cat to posibly get back to it later
			library.selectedCategory = ((iKitabApp) library.getApplication()).getCategory();
			((iKitabApp) library.getApplication()).setCategory(selectedCategory);
			
			int i = Integer.parseInt(selectedCategory);


			// The page counter for the chosen category, indexed by the parsed code; for example,
			// "03" gives index 3.
			int currentCounter =((iKitabApp) library.getApplication()).getCounterAt(i);

			library.loadingProgressDialog.show();

			if(currentCounter != -1){
				// A counter of 0 is written back as 1; every other value except -1 is written back
				// unchanged.
				if(currentCounter == 0)
					currentCounter = 1;

				System.out.println("chose cat "+i+" with counter " + currentCounter + " decreased by one");
				((iKitabApp) library.getApplication()).setCounterAt(currentCounter,i);

				// The previous category's books and pictures are removed before the database load,
				// so the size check below counts only what the new load added.
				while(!library.bookList.isEmpty())
					library.bookList.remove(0);

				while(!library.pictureArray.isEmpty())
					library.pictureArray.remove(0);

				while(!library.pictureIDlist.isEmpty())
					library.pictureIDlist.remove(0);

				library.loadBooksFromDatabase();
				library.loadPictures();

				System.out.println("bookArray size after emptying: "+library.bookList.size());


				// Fewer than 20 books, the page size ShelfRefresher uses per counter step, asks
				// the web service for more; otherwise the shelf views are cleared.
				if(library.bookList.size() < 20){
					library.loadOrderBooksFromWebService();
				}
				else
					library.removeAllBooks();
				
			}
			else{

		        
				// On this path selectedCategory holds the previous category, and the reload runs
				// only when it does not contain the new code; pictureIDlist is not cleared here.
				if(!library.selectedCategory.contains(selectedCategory))		
				{
			 		System.out.println("chose cat "+i+" with counter " + currentCounter + " decreased by one");
					((iKitabApp) library.getApplication()).setCounterAt(currentCounter,i);

					while(!library.bookList.isEmpty())
						library.bookList.remove(0);

					while(!library.pictureArray.isEmpty())
						library.pictureArray.remove(0);

					library.loadBooksFromDatabase();
					library.loadPictures();

					library.removeAllBooks();
					return;
				}
		        
		        library.loadingProgressDialog.show();
			}
		}
		
		
	}

	/**
	 * When nothing is selected, the spinner's first child is set to 25 sp bold text; that child
	 * must be a TextView or the cast throws.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		((TextView) parent.getChildAt(0)).setTextSize(25);
		((TextView) parent.getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
	}

}
