/*
 * A search dialog button handler that does nothing; the button index and dialog it receives are
 * ignored.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class SearchDialogNoOpListener2 implements DialogInterface.OnClickListener {
	final searchListActivity activity;

	SearchDialogNoOpListener2(searchListActivity searchlistactivity) {
		activity = searchlistactivity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
