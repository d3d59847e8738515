/*
 * Dialog click handler that holds its owning activity and ignores every click it receives.
 */
package com.soldelin.ikitab;

class LoadBooksTestCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final loadBooksActivityTest owner;
	
	LoadBooksTestCancelListener(loadBooksActivityTest owner) {
		this.owner = owner;
	}
	
	public void onClick(android.content.DialogInterface dialog, int which) {
	}

}
