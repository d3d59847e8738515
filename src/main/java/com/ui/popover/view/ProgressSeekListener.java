/*
 * Passes each seek bar progress value to the delegate's setBrightness with no floor or clamp,
 * unlike the font-size listener's floor of 30; touch start and touch stop only print a trace.
 */
package com.ui.popover.view;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final PopoverView popover;

	ProgressSeekListener(PopoverView popover) {
		this.popover = popover;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		System.out.println(".....333......." + progress);
		// fromUser is not checked, so programmatic progress changes also reach setBrightness,
		// unscaled.
		popover.popDelegate.setBrightness(progress);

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
