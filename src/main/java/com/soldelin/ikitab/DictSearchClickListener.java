/*
 * Returns the typed word to the calling activity in a result intent that carries isdict true and
 * the word. RESULT_OK is set before onBackPressed is called, so the result is already in place if
 * that closes the activity.
 */
package com.soldelin.ikitab;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DictSearchClickListener implements View.OnClickListener {

	final DictActivity activity;

	DictSearchClickListener(DictActivity a){
		this.activity = a;
	}

	public void onClick(View v) {
		System.out.println("setOnClickListener////// button clicked");
		String wrd = activity.inputField.getText().toString();
		Intent result = new Intent();
		result.putExtra("isdict", true);
		result.putExtra("word",wrd);
		activity.setResult(Activity.RESULT_OK, result);
		activity.onBackPressed();
	}
}
