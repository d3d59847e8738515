/*
 * A dialog button listener with an empty onClick, so pressing it only closes the dialog; the
 * stored library is not used by onClick.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class LibraryPositiveNoOpListener implements android.content.DialogInterface.OnClickListener {
	LibraryPositiveNoOpListener(iKitabLibrary iKitabLibrary) {
		library = iKitabLibrary;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}

	final iKitabLibrary library;
}
