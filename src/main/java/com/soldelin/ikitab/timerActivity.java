/*
 * Shows a reading timer screen. Pages read, elapsed time and remaining time come from the
 * launching intent's extras. A toggle button added in code shows whether the timer is on, and the
 * animation runs only when it is. The incoming currentStatus, where 1 means on, becomes the
 * toggle's view id, while the currentStatus field holds the opposite value. Back returns the
 * toggle's id to the caller.
 */
package com.soldelin.ikitab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class timerActivity extends Activity{

	private TextView pagesReadText;
	private TextView duringText;
	private TextView remainText;

	ImageView animationView;

	AnimationDrawable animation;
	ImageButton toggleButton;
	private int currentStatus;
	
	ReaderControls helper = null;
	
	/**
	 * Back hands the status the user left the toggle in (its view id, 1 on) to the caller under
	 * "currentStatus", flagged with "istimer" so the result can be told apart.
	 */
	public void onBackPressed(){
		System.out.println("on back pressed called from timer activity");
		Intent i = new Intent();
		i.putExtra("istimer", true);
		i.putExtra("currentStatus", toggleButton.getId());
		setResult(RESULT_OK, i);
		finish();

	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.timer_phone);

		RelativeLayout rel = (RelativeLayout)findViewById(R.id.background);

		System.out.println("on create timer Activity");
		animationView = (ImageView) findViewById(R.id.imageView1);
		animationView.setBackgroundResource(R.drawable.timer_anim);
		animation = (AnimationDrawable) animationView.getDrawable();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);


		// The caller must supply currentStatus, pagesRead, TimeElapse and duringTime. With no
		// extras at all, getExtras returns null and getInt throws.
		Bundle mBundle = getIntent().getExtras();	   	
		// This local shadows the field of the same name; the field is set only in the branch
		// below.
		int currentStatus = mBundle.getInt("currentStatus");
		String pagesRead = mBundle.getString("pagesRead");
		String timeElapse = mBundle.getString("TimeElapse");
		String duringTime = mBundle.getString("duringTime");

		toggleButton = new ImageButton(this);
		// The stored status is the one the next toggle switches to
		if(currentStatus==1){
			toggleButton.setImageResource(R.drawable.on_toggle);
			animation = (AnimationDrawable) animationView.getDrawable();
			animation.start();
			this.currentStatus = 0;
		}else{
			toggleButton.setImageResource(R.drawable.off_toggle);
			animation = (AnimationDrawable) animationView.getDrawable();
			animation.stop();
			this.currentStatus = 1;
		}

		toggleButton.setBackgroundColor(Color.TRANSPARENT);
		// The id carries the incoming status, e.g. 1 when the timer is on, and is the value
		// onBackPressed sends back unless it is changed later.
		toggleButton.setId(currentStatus);
		toggleButton.setOnClickListener(new TimerToggleClickListener(this));


		pagesReadText = (TextView)findViewById(R.id.pages_read);
		duringText = (TextView)findViewById(R.id.during);
		remainText = (TextView)findViewById(R.id.remain);

		pagesReadText.setText(pagesRead);
		duringText.setText(timeElapse);
		remainText.setText(duringTime);
		// The button is laid over the inflated layout and centred horizontally by params.
		addContentView(toggleButton, params);

	}

}
