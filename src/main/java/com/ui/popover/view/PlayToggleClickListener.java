/*
 * Toggles a timer on click, using the toggle button's view id as its on/off state, where id 1
 * means on. Turning it off sets id 0, shows the off image, stops the delegate's timer and stops
 * the timerImage animation. Turning it on sets id 1, shows the on image and starts both.
 */
package com.ui.popover.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.soldelin.ikitab.R;

class PlayToggleClickListener implements View.OnClickListener {
	final PopoverView popover;

	PlayToggleClickListener(PopoverView popover) {
		this.popover = popover;
	}

	@Override
	public void onClick(View v) {
		System.out.println("setOnClickListener////// button clicked");

		if (popover.timerToggleButton.getId() == 1) {
			popover.timerToggleButton.setId(0);
			popover.timerToggleButton.setImageResource(R.drawable.off);
			System.out.println("unclicked");
			popover.popDelegate.stopTimer();
			// The drawable is fetched again on each click and cast, so timerImage must hold an
			// AnimationDrawable or the cast throws.
			popover.timerAnimation = (AnimationDrawable) popover.timerImage
					.getDrawable();
			popover.timerAnimation.stop();
		} else {
			popover.timerToggleButton.setId(1);
			popover.timerToggleButton.setImageResource(R.drawable.on);
			System.out.println("clicked");

			popover.timerAnimation = (AnimationDrawable) popover.timerImage
					.getDrawable();
			popover.timerAnimation.start();
			// Starts the animation before starting the timer.
			popover.popDelegate.startTimer();
		}

	}
}
