package com.soldelin.ikitab;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Content search: the listed results belong to the word that was searched, so editing the word
 * clears them until the search button is pressed again.
 */
class SearchTextWatcher2 implements TextWatcher {
	final searchListContentActivity activity;

	SearchTextWatcher2(searchListContentActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.bookList.clear();
		activity.adapter.notifyDataSetChanged();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
	}
}
