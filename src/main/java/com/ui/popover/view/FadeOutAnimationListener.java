/*
 * Tears a popover down once its fade-out ends. It empties the content layout and the popover,
 * detaches the popover from parentGroup, clears animating, and then notifies the delegate, if one
 * is set, that it was removed.
 */
package com.ui.popover.view;

import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
	final PopoverView popover;

	FadeOutAnimationListener(PopoverView popover) {
		this.popover = popover;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		popover.contentLayout.removeAllViews();
		popover.removeAllViews();
		popover.parentGroup.removeView(popover);
		popover.animating = false;
		if (popover.delegate != null)
			popover.delegate.onPopoverRemoved(popover);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
