/*
 * On the first touch after a search, empties the input field and clears searchPending; returning
 * false lets the view still handle the touch.
 */
package com.soldelin.ikitab;

import android.view.MotionEvent;
import android.view.View;

class DictTouchListener implements View.OnTouchListener {

	final DictActivity activity;

	DictTouchListener(DictActivity a){
		this.activity = a;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if(activity.searchPending){
			activity.inputField.setText("");
			activity.searchPending = false;
		}
		return false;    
	}
}
