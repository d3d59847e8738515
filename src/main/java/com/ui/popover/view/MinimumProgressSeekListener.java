/*
 * Passes seek bar progress to the delegate as a font size with a floor of 30; touch start and
 * touch stop only print a trace.
 */
package com.ui.popover.view;

import android.widget.SeekBar;

class MinimumProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final PopoverView popover;

	MinimumProgressSeekListener(PopoverView popover) {
		this.popover = popover;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		System.out.println(".....333......." + progress);
		// Any progress below 30, including 0, is raised to 30 before changeFontSize is called: 12
		// becomes 30, while 45 passes through unchanged.
		if (progress == 0) {
			progress = 30;
		} else if (progress < 30) {
			progress = 30;
		}
		popover.popDelegate.changeFontSize(progress);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		System.out.println(".....222.......");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		System.out.println(".....111.......");
	}
}
