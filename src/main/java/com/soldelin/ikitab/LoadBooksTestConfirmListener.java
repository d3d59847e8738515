/*
 * Dialog click handler that, whichever button was pressed, asks the owning activity to show dialog
 * 5.
 */
package com.soldelin.ikitab;

class LoadBooksTestConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final loadBooksActivityTest owner;
	
	LoadBooksTestConfirmListener(loadBooksActivityTest owner) {
		this.owner = owner;
	}

	public void onClick(android.content.DialogInterface dialog, int which) {
		owner.showDialog(5);
	}

}
