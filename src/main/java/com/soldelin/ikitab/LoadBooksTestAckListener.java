/*
 * Dialog click handler that holds its owning activity and does nothing when clicked.
 */
package com.soldelin.ikitab;

class LoadBooksTestAckListener implements
		android.content.DialogInterface.OnClickListener {
	final loadBooksActivityTest owner;
	
	LoadBooksTestAckListener(loadBooksActivityTest owner) {
		this.owner = owner;
	}

	public void onClick(android.content.DialogInterface dialog, int which) {
	}

}
