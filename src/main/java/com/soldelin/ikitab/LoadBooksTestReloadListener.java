/*
 * Dialog click handler that, whatever button was pressed, asks the owning activity to show dialog
 * 5.
 */
package com.soldelin.ikitab;

class LoadBooksTestReloadListener implements
		android.content.DialogInterface.OnClickListener {
	final loadBooksActivityTest owner;
	
	LoadBooksTestReloadListener(loadBooksActivityTest owner) {
		this.owner = owner;
	}
	
	public void onClick(android.content.DialogInterface dialog, int which) {
		owner.showDialog(5);
	}

}
