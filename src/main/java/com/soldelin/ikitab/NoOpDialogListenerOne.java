/*
 * Dialog button listener with an empty onClick; the stored library reference is never read by it.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class NoOpDialogListenerOne implements DialogInterface.OnClickListener {
	final iKitabMyLibrary library;

	NoOpDialogListenerOne(iKitabMyLibrary iKitabMyLibrary) {
		library = iKitabMyLibrary;
	}

	public void onClick(DialogInterface arg0, int arg1) {

	}
}
