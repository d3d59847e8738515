/*
 * Switches the timer screen on or off, using the toggle button's view id as the state: 1 means on,
 * and any other value is treated as off. Turning on shows the on image, starts the animation and
 * then the helper's timer. Turning off stops the timer first and then the animation.
 */
package com.soldelin.ikitab;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class TimerToggleClickListener implements View.OnClickListener{
	final timerActivity activity;

	TimerToggleClickListener(final timerActivity timerActivity) {
		activity = timerActivity;
	}

	public void onClick(View v) {
		System.out.println("setOnClickListener////// button clicked");
		if(activity.toggleButton.getId()==1){
			activity.toggleButton.setId(0);
			activity.toggleButton.setImageResource(R.drawable.off_toggle);
			activity.toggleButton.setBackgroundColor(Color.TRANSPARENT);
			System.out.println("unclicked");
			// The helper may be null. In that case the image and the animation still switch.
			if(activity.helper!=null)
				activity.helper.stopTimer();
			// The animation view's drawable must be an AnimationDrawable for this cast.
			activity.animation = (AnimationDrawable)activity.animationView.getDrawable();
			activity.animation.stop();
		}else{
			activity.toggleButton.setId(1);
			activity.toggleButton.setImageResource(R.drawable.on_toggle);
			activity.toggleButton.setBackgroundColor(Color.TRANSPARENT);
			System.out.println("clicked");
			activity.animation = (AnimationDrawable)activity.animationView.getDrawable();
			activity.animation.start();
			if(activity.helper!=null)
				activity.helper.startTimer();
		}		
	}	
}
