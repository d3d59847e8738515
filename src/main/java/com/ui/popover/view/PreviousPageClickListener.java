/*
 * Forwards each click to popDelegate.onShowMenu and does nothing else; the clicked view is
 * ignored.
 */
package com.ui.popover.view;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {
	final PopoverView popover;

	PreviousPageClickListener(PopoverView popover) {
		this.popover = popover;
	}

	@Override
	public void onClick(View v) {
		popover.popDelegate.onShowMenu();
	}
}
