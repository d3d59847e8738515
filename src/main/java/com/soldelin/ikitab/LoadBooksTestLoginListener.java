/*
 * Dialog click handler that, whichever button was pressed, tells the owning activity to show
 * dialog 5.
 */
package com.soldelin.ikitab;

class LoadBooksTestLoginListener implements
		android.content.DialogInterface.OnClickListener {
	final loadBooksActivityTest owner;
	
	LoadBooksTestLoginListener(loadBooksActivityTest owner) {
		this.owner = owner;
	}

	public void onClick(android.content.DialogInterface dialog, int which) {
		owner.showDialog(5);
	}

}
