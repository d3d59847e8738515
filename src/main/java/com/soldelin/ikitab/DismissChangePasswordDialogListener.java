/*
 * A dialog button listener whose onClick is empty, so a press does nothing beyond the dialog's own
 * handling of the button.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class DismissChangePasswordDialogListener implements DialogInterface.OnClickListener {	
	final iKitabLibrary library;
	
	DismissChangePasswordDialogListener(iKitabLibrary library) {
		this.library = library;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
					
	}
}
