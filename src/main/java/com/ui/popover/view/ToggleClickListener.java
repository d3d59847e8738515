/*
 * Forwards each click to popDelegate.onHideMenu and does nothing else; the clicked view is
 * ignored.
 */
package com.ui.popover.view;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final PopoverView popover;

	ToggleClickListener(PopoverView popover) {
		this.popover = popover;
	}

	@Override
	public void onClick(View v) {
		popover.popDelegate.onHideMenu();
	}
}
