/*
 * Dialog button listener holding the iKitab activity; a click runs no code of its own.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class DialogRetryListener implements DialogInterface.OnClickListener{
	final iKitab activity;
	
	DialogRetryListener(iKitab activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
