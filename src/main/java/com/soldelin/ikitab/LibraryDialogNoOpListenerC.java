/*
 * Dialog click listener whose onClick does nothing, so clicking just dismisses the dialog.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class LibraryDialogNoOpListenerC implements DialogInterface.OnClickListener {
	final iKitabLibrary library;

	LibraryDialogNoOpListenerC(iKitabLibrary library) {
		this.library = library;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
