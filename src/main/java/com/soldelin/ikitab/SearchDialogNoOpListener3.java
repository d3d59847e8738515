/*
 * An empty onClick, so the search dialog button it serves triggers no app action of its own.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class SearchDialogNoOpListener3 implements DialogInterface.OnClickListener {
	final searchListActivity activity;

	SearchDialogNoOpListener3(searchListActivity searchlistactivity) {
		activity = searchlistactivity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
