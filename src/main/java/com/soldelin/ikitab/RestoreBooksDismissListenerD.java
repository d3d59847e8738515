/*
 * Dialog click handler that holds the restore-books activity. Its onClick is empty, so a click
 * runs no code of its own.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class RestoreBooksDismissListenerD implements DialogInterface.OnClickListener {
	final restoreBooksActivity activity;

	RestoreBooksDismissListenerD(restoreBooksActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
