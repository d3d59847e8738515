/*
 * Dialog button listener that ignores the click; it keeps the library activity, which onClick
 * never uses.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class NoOpDialogListenerEight implements DialogInterface.OnClickListener {
	final iKitabMyLibrary library;

	NoOpDialogListenerEight(iKitabMyLibrary iKitabMyLibrary) {
		library = iKitabMyLibrary;
	}

	public void onClick(DialogInterface arg0, int arg1) {

	}
}
