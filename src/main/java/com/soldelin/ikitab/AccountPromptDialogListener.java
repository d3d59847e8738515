/*
 * Handles a click on an iKitabLibrary dialog by asking the host to show dialog 5 when the
 * application's Arabic UI flag is set, and dialog 26 otherwise.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class AccountPromptDialogListener implements DialogInterface.OnClickListener {
	final iKitabLibrary library;

	AccountPromptDialogListener(iKitabLibrary host) {
		library = host;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		//show login dialogs in case user wants to re-authenticate
		if (((iKitabApp) library.getApplication()).getArabicUi()) {
			library.showDialog(5);
		} else {
			library.showDialog(26); 		
		}
	}

}
