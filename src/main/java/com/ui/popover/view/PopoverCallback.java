/*
 * Delegate callbacks; the fade listeners call onPopoverOpened and onPopoverRemoved when their
 * animations end.
 */
package com.ui.popover.view;

public interface PopoverCallback {
	void onPopoverOpened(PopoverView pop);

	boolean onPopoverRemoved(PopoverView pop);

	void onPopoverOpen(PopoverView pop);

	void onPopoverClose(PopoverView pop);
}
