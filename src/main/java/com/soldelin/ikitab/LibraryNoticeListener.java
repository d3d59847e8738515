/*
 * A dialog button listener that opens a follow-up dialog on click: id 5 when the app runs the
 * Arabic UI, and 26 otherwise.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class LibraryNoticeListener implements DialogInterface.OnClickListener {	
	final iKitabLibrary library;
	
	LibraryNoticeListener(iKitabLibrary library) {
		this.library = library;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {	
		boolean arabicUi = ((iKitabApp) library.getApplication()).getArabicUi();
		if(arabicUi) {
			library.showDialog(5);
		}
		else {
			library.showDialog(26);
		}	
	}
}
