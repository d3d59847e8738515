/*
 * Dialog click listener whose onClick does nothing, so clicking just dismisses the dialog.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class LibraryDialogNoOpListenerE implements DialogInterface.OnClickListener {
	final iKitabLibrary library;

	LibraryDialogNoOpListenerE(iKitabLibrary library) {
		this.library = library;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
