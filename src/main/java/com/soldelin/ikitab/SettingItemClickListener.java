/*
 * Shows a long toast naming the clicked position and the row's text, so position 2 on a row
 * reading Font gives "You clicked # 2, which is string: Font".
 */
package com.soldelin.ikitab;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final settingActivity activity;

	SettingItemClickListener(final settingActivity parentActivity) {
		activity = parentActivity;
	}

	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		String text = "You clicked # "+position+", which is string: ";
		// The row view must be a TextView for this cast.
		text +=  ((TextView)v).getText().toString();
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}
}
