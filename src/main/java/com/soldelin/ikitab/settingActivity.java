/*
 * Builds a settings screen. onCreate inflates library_settings and fills listView1 with four fixed
 * labels through an ArrayAdapter that uses setting_layout for each row. It then attaches
 * SettingItemClickListener. Both helpers look up listView1, so they must run after setContentView.
 */
package com.soldelin.ikitab;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class settingActivity extends Activity {

	private void setupMenu() {
		// The click listener receives row positions in this order: 0 is Sign in, 3 is Contact Us.
		String[] values = new String[] { "Sign in", "Change Password",
				"Change Language", "Contact Us" };

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.setting_layout, values);

		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(adapter);
	}

	private void setupItemClick() {

		ListView listView = (ListView) findViewById(R.id.listView1);

		listView.setOnItemClickListener(new SettingItemClickListener(this));

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.library_settings);
		setupMenu();
		setupItemClick();
	}
}
