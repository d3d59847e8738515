/*
 * Dialog click handler that asks the host library to show dialog 5 when Arabic UI is on, and
 * dialog 26 otherwise.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class LoginPromptDialogListener implements DialogInterface.OnClickListener {
	final iKitabLibrary library;

	LoginPromptDialogListener(iKitabLibrary host) {
		library = host;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		if (((iKitabApp) library.getApplication()).getArabicUi()) {
			library.showDialog(5);
		} else {
			library.showDialog(26); 		
		}

	}

}
