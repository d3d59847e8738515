/*
 * Finishes a popover's fade-in: when the animation ends, it clears the popover's animating flag
 * and then tells the delegate, if one is set, that the popover opened.
 */
package com.ui.popover.view;

import android.view.animation.Animation;

class FadeInAnimationListener implements Animation.AnimationListener {
	final PopoverView popover;

	FadeInAnimationListener(PopoverView popover) {
		this.popover = popover;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		popover.animating = false;
		System.out.println("done6");
		if (popover.delegate != null)
			popover.delegate.onPopoverOpened(popover);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
