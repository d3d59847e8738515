/*
 * A dialog button listener with an empty onClick; pressing the button runs no code of its own.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class DismissSignOutDialogListener implements DialogInterface.OnClickListener {	
	final iKitabLibrary library;
	
	DismissSignOutDialogListener(iKitabLibrary library) {
		this.library = library;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
					
	}
}
