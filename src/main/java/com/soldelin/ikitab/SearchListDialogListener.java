/*
 * Dialog click listener that keeps its parent searchListActivity. Its onClick body is empty, so a
 * click runs nothing here.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class SearchListDialogListener implements DialogInterface.OnClickListener {
	final searchListActivity activity;
	
	SearchListDialogListener(final searchListActivity parentActivity) {
		activity = parentActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		
	}
}
