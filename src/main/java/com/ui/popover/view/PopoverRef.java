/*
 * Holds a fixed reference to one PopoverView, given at construction.
 */
package com.ui.popover.view;

public class PopoverRef {
	final PopoverView popover;

	public PopoverRef(PopoverView popover) {
		this.popover = popover;
	}
}
