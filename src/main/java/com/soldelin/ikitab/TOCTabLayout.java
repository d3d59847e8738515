/*
 * Hosts the table of contents, bookmarks, notes and highlights screens as four icon-only tabs and
 * opens the one the caller asks for. The tabs are added in a fixed order, so indexes 0 to 3 in the
 * selection at the end match toc, bm, note and highlight.
 */
package com.soldelin.ikitab;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

public class TOCTabLayout extends TabActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.tab_layout);

		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // Resusable TabSpec for each tab
		Intent intent; // Reusable Intent for each tab
		// Read before any tab is added, so it only logs the host's starting value.
		int tabhost = tabHost.getCurrentTab();

		System.out.println("tabhost: " + tabhost);

		intent = new Intent().setClass(this, TOCActivity.class);

		spec = tabHost
				.newTabSpec("toc")
				.setIndicator("", getResources().getDrawable(R.drawable.contents1))
				.setContent(intent);
		tabHost.addTab(spec);

		// Do the same for the other tabs
		intent = new Intent().setClass(this, BookmarksActivity.class);
		// Indicators have empty labels, so each tab shows only its icon.
		spec = tabHost.newTabSpec("bm").setIndicator("", getResources().getDrawable(R.drawable.bookmark_icon))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, notesActivity.class);
		spec = tabHost.newTabSpec("note").setIndicator("", getResources().getDrawable(R.drawable.notes1))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, HighlightsActivity.class); 
		spec = tabHost
				.newTabSpec("highlight")
				.setIndicator("", getResources().getDrawable(R.drawable.highlight))
				.setContent(intent);
		tabHost.addTab(spec);

		
		// The intent must carry extras. The flags are checked in the order TOC, BM, NOTE,
		// HIGHLIGHT and the first true one wins; with none set, the first added tab stays current.
		Bundle extras = this.getIntent().getExtras();

		if (extras.getBoolean("TOC") == true) {

			System.out.println("its a toc");
			tabHost.setCurrentTab(0);

		} else if (extras.getBoolean("BM") == true) {

			System.out.println("its a bookmark");

			tabHost.setCurrentTab(1);

		} else if (extras.getBoolean("NOTE") == true) {

			System.out.println("its a note");

			tabHost.setCurrentTab(2);

		} else if (extras.getBoolean("HIGHLIGHT") == true) {

			System.out.println("its a highlight");

			tabHost.setCurrentTab(3);

		}
	}
}
