/*
 * Dialog click handler that answers any button by asking the restore-books activity to show its
 * dialog with id 5. The button index is ignored.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class RestoreBooksErrorDialogListenerB implements DialogInterface.OnClickListener {
	final restoreBooksActivity activity;

	RestoreBooksErrorDialogListenerB(restoreBooksActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.showDialog(5);
	}
}
