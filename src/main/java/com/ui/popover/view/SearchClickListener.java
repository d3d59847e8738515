/*
 * Runs a dictionary search on click and shows its results, but only when the input has at least
 * two characters.
 */
package com.ui.popover.view;

import android.view.View;

import java.util.ArrayList;

class SearchClickListener implements View.OnClickListener {
	final PopoverView popover;

	SearchClickListener(PopoverView popover) {
		this.popover = popover;
	}

	@Override
	public void onClick(View v) {
		System.out.println("setOnClickListener////// button clicked");

		String inputSearch = popover.searchInput.getText().toString();
		// The flag is set even for input that is too short, so ClearTextTouchListener's next touch
		// clears the input either way.
		popover.interactive = true;

		if (inputSearch.length() >= 2) {
			ArrayList<ArrayList<String>> ar1 = popover
					.searchDictionary(inputSearch);
			popover.showResults(inputSearch, ar1);
		}

	}
}
