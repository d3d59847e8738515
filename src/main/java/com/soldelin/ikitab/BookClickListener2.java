/*
 * Click handler for shelf covers. It selects the book whose bookList index is stored in the
 * clicked view's tag. While the library view is showing, it checks that book against the borrowed
 * books and shows one of two dialogs, using Arabic or English dialog numbers.
 */
package com.soldelin.ikitab;

import android.view.View;

class BookClickListener2 implements View.OnClickListener{
	final ShelfRefresher library;
	
	BookClickListener2(ShelfRefresher host){
		library = host;
	}

	 @Override
	 public void onClick(View v) {
		 int bookNum =0;
		 // The tag holds the bookList index that ShelfRefresher stored with setTag(bookNum). A
		 // missing tag, a non-numeric tag or an index past the list end throws here.
		 library.library.selectedBook = library.library.bookList.get(bookNum = Integer.parseInt(v.getTag().toString()));

		 System.out.println("should book a book 33333333333 with id autosub: " + library.library.selectedBook.toString());
		 System.out.println("should book a book 33333333333 with id : " + library.library.selectedBook.getId());
		 System.out.println("should book a book 33333333333 with id autosub: " + library.library.selectedBook.getUserId());

		 if(library.library.showingLibrary){
			 boolean isBorrowed = false;
			 for(int bookNumber = 0; bookNumber < library.library.borrowedArray.size(); bookNumber++){
				 Integer borrowedId = library.library.borrowedArray.get(bookNumber).getId();
				 Integer selectedId = (library.library.selectedBook).getId();
				 // Compares Integer ids by value, so equal ids held in different objects still
				 // match; two null ids also count as a match.
				 if(borrowedId == null ? selectedId == null : borrowedId.equals(selectedId)){
					 isBorrowed = true;
					 if(((iKitabApp) library.library.getApplication()).getArabicUi())
						 library.library.showDialog(20); //Return Dialog
					 else
						 library.library.showDialog(41); //Return Dialog

					 break;
				 }
			 }
			 // Reached only when no borrowed id matched, including when borrowedArray is empty.
			 if(isBorrowed == false){
				 if(((iKitabApp) library.library.getApplication()).getArabicUi())
					 library.library.showDialog(19); //Buy Book Dialog
				 else
					 library.library.showDialog(40); //Buy Book Dialog
			 }
		 }
			
	  }
}
