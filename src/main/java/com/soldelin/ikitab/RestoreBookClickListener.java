/*
 * Moves a shelf book into the archive on click. The id of activity.imageView selects the book in
 * loadedBooks. That book is inserted into ArchiveBookStore and bookItems, then deleted from
 * BookStore for accountName and removed from loadedBooks. Each list change is followed by a posted
 * adapter refresh, and the image is made fully transparent.
 */
package com.soldelin.ikitab;

import android.view.View;

class RestoreBookClickListener implements View.OnClickListener {
	final restoreBooksActivity activity;

	RestoreBookClickListener(restoreBooksActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Get the id.
		int id = activity.imageView.getId();
		// The id comes from activity.imageView, not from the clicked view, so imageView's id must
		// hold the selected book's id.
		for (int i = 0; i < activity.loadedBooks.size(); i++) {

			Book currentBook = (Book) activity.loadedBooks.get(i);
			if (currentBook.getId() == id) {

				// Move the book into the archive.
				ArchiveBookStore lib = new ArchiveBookStore(activity);
				lib.openDatabase();
				lib.insertEntry(currentBook);
				System.out.println("insertbook");
				activity.bookItems.add(currentBook);
				activity.libraryView.post(new NotifyRestoreAdapterRunnable(this));
				lib.closeDatabase();

				// The archive database is closed before BookStore is opened, so the two stores are
				// not open together here.
				BookStore store = new BookStore(activity, "");
				store.open();
				store.deleteBook(currentBook.getId(),activity.accountName);
				System.out.println("deletebook");
				for (int k = 0; k < activity.loadedBooks.size(); k++) {

					if (((Book) activity.loadedBooks.get(k)).getId() == currentBook.getId()) {
						activity.loadedBooks.remove(k);
						break;
					}
				}

				activity.libraryView.post(new NotifyShelfAdapterRunnable(this));
				store.close();

				break;
			}

		}

		// Alpha 0 hides the image even when no book matched the id.
		activity.imageView.setAlpha(0);
	}
}
