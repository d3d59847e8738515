/*
 * Clears the search input once after a search: SearchClickListener sets interactive to true, and
 * the next touch here empties the field and resets the flag.
 */
package com.ui.popover.view;

import android.view.MotionEvent;
import android.view.View;

class ClearTextTouchListener implements View.OnTouchListener {
	final PopoverView popover;

	ClearTextTouchListener(PopoverView popover) {
		this.popover = popover;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (popover.interactive == true) {

			popover.searchInput.setText("");
			popover.interactive = false;

		}

		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;
	}
}
