/*
 * A click handler with an empty body, so this search dialog's button runs no extra app code.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class SearchDialogNoOpListener implements DialogInterface.OnClickListener {
	final searchListActivity activity;

	SearchDialogNoOpListener(searchListActivity searchlistactivity) {
		activity = searchlistactivity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
