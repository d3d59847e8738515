/*
 * Dialog button handler bound to the host library; pressing it runs no statements in this class.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class ResumeDialogListener implements DialogInterface.OnClickListener{
	final iKitabLibrary library;
	
	ResumeDialogListener(iKitabLibrary host){
		library = host;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}

}
