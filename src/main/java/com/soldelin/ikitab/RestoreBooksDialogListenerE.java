package com.soldelin.ikitab;

import android.content.DialogInterface;

/**
 * Button listener for a restoreBooksActivity dialog; onClick is empty, so the button only
 * dismisses the dialog.
 */
class RestoreBooksDialogListenerE implements DialogInterface.OnClickListener {
	final restoreBooksActivity activity;

	RestoreBooksDialogListenerE(restoreBooksActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		// Just dismiss the dialog.

	}
}
