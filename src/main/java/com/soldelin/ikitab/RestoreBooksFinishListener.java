/*
 * On a view click, finishes the activity stored in the restore-books activity's activity field.
 */
package com.soldelin.ikitab;

import android.view.View;

class RestoreBooksFinishListener implements View.OnClickListener {
	final restoreBooksActivity activity;

	RestoreBooksFinishListener(restoreBooksActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v){
		this.activity.activity.finish();
	}
}
