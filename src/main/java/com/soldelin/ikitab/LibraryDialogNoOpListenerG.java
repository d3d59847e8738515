/*
 * Dialog click listener whose onClick does nothing, so clicking just dismisses the dialog.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class LibraryDialogNoOpListenerG implements DialogInterface.OnClickListener {
	final iKitabLibrary library;

	LibraryDialogNoOpListenerG(iKitabLibrary library) {
		this.library = library;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
