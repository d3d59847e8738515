package com.soldelin.ikitab;

import android.view.View;

/**
 * A tapped title search result: its book id becomes the search screen's result, and the screen
 * closes so the library receives it.
 */
class TitleResultClickListener implements View.OnClickListener {
	final searchListActivity activity;
	private final int bookId;

	TitleResultClickListener(searchListActivity activity, int bookId) {
		this.activity = activity;
		this.bookId = bookId;
	}

	public void onClick(View v) {
		activity.returnSelectedBook(bookId);
		activity.finish();
	}
}
