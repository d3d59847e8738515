/*
 * On a view click, shows the restore-books activity's settingsDialog, which must already be built
 * at that point.
 */
package com.soldelin.ikitab;

import android.view.View;

class RestoreBooksShowClickListener implements View.OnClickListener {
	final restoreBooksActivity activity;

	RestoreBooksShowClickListener(restoreBooksActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.settingsDialog.show();
	}
}
