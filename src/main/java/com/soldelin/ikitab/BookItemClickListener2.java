/*
 * Handles a tap on a book view. The view's tag holds the book's index in the library's bookList,
 * and that book becomes the selected one. While the library view is shown, a dialog follows that
 * depends on whether the book is already borrowed.
 */
package com.soldelin.ikitab;

import android.view.View;

class BookItemClickListener2 implements View.OnClickListener {

	final iKitabLibrary library;

	BookItemClickListener2(iKitabLibrary library) {
		this.library = library;
	}

	@Override
	public void onClick(View v) {

		// The tag must be the decimal index of the book, so "3" selects bookList.get(3); a tag
		// that is not a number throws NumberFormatException.
		int pos = Integer.parseInt(v.getTag().toString());
		library.selectedBook = library.bookList.get(pos);
		System.out.println("should book a book 33333333333 with id autosub: " + library.selectedBook.toString());
		System.out.println("should book a book 33333333333 with id: " + library.selectedBook.getId());
		System.out.println("should book a book 33333333333 with id autosub: " + library.selectedBook.getUserId());

		if(library.showingLibrary) {
			// Books are matched by id, so the first hit is enough to choose the already-borrowed
			// dialog and stop.
			for (int x = 0; x < library.borrowedArray.size(); x++) {
				// the selected book is already in the borrowed list
				if (library.borrowedArray.get(x).getId().equals(library.selectedBook.getId())) {
					if(((iKitabApp) library.getApplication()).getArabicUi())
						library.showDialog(20);
					else
						library.showDialog(41);
					return;
				}
			}

			if(((iKitabApp) library.getApplication()).getArabicUi())
				library.showDialog(19);
			else
				library.showDialog(40);
			return;
		}
	}
}
