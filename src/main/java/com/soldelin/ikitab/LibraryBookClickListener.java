/*
 * Handles a tap on a library book. The tapped view's tag holds the book's index in bookList, and
 * that book becomes selectedBook. While the library is showing, a dialog id is chosen by two
 * things: whether the book's id matches any entry in borrowedArray, and whether the Arabic UI is
 * on.
 */
package com.soldelin.ikitab;

import android.view.View;

class LibraryBookClickListener implements View.OnClickListener {
	final iKitabLibrary library;

	LibraryBookClickListener(iKitabLibrary library) {
		this.library = library;
	}

	public void onClick(View v) {
		// The tag must parse as a decimal index inside bookList, or this throws.
		Book book = library.bookList.get(Integer.parseInt(v.getTag()
				.toString()));
		library.selectedBook = book;
		System.out.println("should book a book 33333333333 with id autosub: "+library.selectedBook.toString());
		System.out.println("should book a book 33333333333 with id : "+library.selectedBook.getId());
		System.out.println("should book a book 33333333333 with id autosub: "+library.selectedBook.getUserId());
		if (library.showingLibrary) {
			for (int i = 0; i < library.borrowedArray.size(); i++) {
				Integer borrowedId = library.borrowedArray.get(i).getId();
				// Compares ids in a null-safe way, so two null ids count as a match.
				if (borrowedId == null ? library.selectedBook.getId() == null
						: borrowedId.equals(library.selectedBook.getId())) {
					if (((iKitabApp) library.getApplication())
							.getArabicUi()) {
						library.showDialog(20);
					} else {
						library.showDialog(41);
					}
					// Returning on the first match keeps the not-borrowed dialog from also being
					// shown.
					return;
				}
			}
			if (((iKitabApp) library.getApplication())
					.getArabicUi()) {
				library.showDialog(19);
			} else {
				library.showDialog(40);
			}
		} 
	}
}
