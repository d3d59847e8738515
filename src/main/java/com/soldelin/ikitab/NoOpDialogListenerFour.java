/*
 * Dialog click listener that does nothing when pressed; it only holds the library activity it was
 * built with.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class NoOpDialogListenerFour implements DialogInterface.OnClickListener {
	final iKitabMyLibrary library;

	NoOpDialogListenerFour(iKitabMyLibrary iKitabMyLibrary) {
		library = iKitabMyLibrary;
	}

	public void onClick(DialogInterface arg0, int arg1) {

	}
}
