package com.soldelin.ikitab;

import android.content.DialogInterface;

/**
 * Dialog button listener for restoreBooksActivity whose onClick does nothing beyond the dialog
 * closing itself.
 */
class RestoreBooksDialogListenerD implements DialogInterface.OnClickListener {
	final restoreBooksActivity activity;

	RestoreBooksDialogListenerD(restoreBooksActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		// Just dismiss the dialog.

	}
}
