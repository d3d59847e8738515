/*
 * Dialog button handler that keeps a reference to the host library; its onClick takes no action.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
	final iKitabLibrary library;
	
	CancelDialogListener(iKitabLibrary host){
		library = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
