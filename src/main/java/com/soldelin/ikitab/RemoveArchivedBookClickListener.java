/*
 * Deletes an archived book when its button is pressed. The button's view id is used as the book
 * id. The matching book is deleted from ArchiveBookStore for activity.accountName and from
 * bookItems. bookAdapter is then refreshed through a posted NotifyArchiveAdapterRunnable, and the
 * button is hidden.
 */
package com.soldelin.ikitab;

import android.view.View;
import android.widget.Button;

class RemoveArchivedBookClickListener implements View.OnClickListener {
	final restoreBooksActivity activity;

	RemoveArchivedBookClickListener(restoreBooksActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Get the button view.

		Button button = (Button) view;

		// Get the id.
		int id = button.getId();
		System.out.println("currentId: " + id);
		
		// Only the first book with a matching id is handled. If none matches, nothing is deleted,
		// but the button is still hidden.
		for (int i = 0; i < activity.bookItems.size(); i++) {

			Book currentBook = (Book) activity.bookItems.get(i);
			if (currentBook.getId() == id) {

				ArchiveBookStore lib = new ArchiveBookStore(activity);
				lib.openDatabase();
				lib.deleteBook(Integer.valueOf(id), activity.accountName);
				System.out.println("deletebook from archive");

				// This loop searches again by the same id and removes the first match, which is
				// the entry found at index i; break stops it after one removal.
				for (int k = 0; k < activity.bookItems.size(); k++) {

					if (((Book) activity.bookItems.get(k)).getId() == currentBook
							.getId()) {
						activity.bookItems.remove(k);
						break;
					}
				}

				// The refresh is posted so it runs on the view's thread after the list change is
				// done.
				activity.libraryView.post(new NotifyArchiveAdapterRunnable(this));
				lib.closeDatabase();

				break;
			}

		}
		button.setVisibility(View.GONE);
	}
}
