/*
 * A dialog button listener whose click does nothing, so the button simply closes the dialog;
 * onClick does not use the stored library.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class LibraryNegativeNoOpListener implements android.content.DialogInterface.OnClickListener {
	LibraryNegativeNoOpListener(iKitabLibrary iKitabLibrary2) {
		library = iKitabLibrary2;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}

	final iKitabLibrary library;
}
