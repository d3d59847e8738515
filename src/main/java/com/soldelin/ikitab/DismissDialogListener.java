/*
 * A dialog button listener whose onClick is empty, so a press only has the dialog's default
 * effect.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {	
	final iKitabLibrary library;
	
	DismissDialogListener(iKitabLibrary library) {
		this.library = library;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
