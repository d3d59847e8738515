/*
 * Forwards each click to popDelegate.onBookmarkToggle and does nothing else; the clicked view is
 * ignored.
 */
package com.ui.popover.view;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
	final PopoverView popover;

	NextPageClickListener(PopoverView popover) {
		this.popover = popover;
	}

	@Override
	public void onClick(View v) {
		popover.popDelegate.onBookmarkToggle();
	}
}
