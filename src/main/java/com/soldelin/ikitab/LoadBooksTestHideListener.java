/*
 * Dialog click handler that holds a reference to its activity and does nothing on click.
 */
package com.soldelin.ikitab;

class LoadBooksTestHideListener implements
		android.content.DialogInterface.OnClickListener {
	final loadBooksActivityTest owner;
	
	LoadBooksTestHideListener(loadBooksActivityTest owner) {
		this.owner = owner;
	}
	
	public void onClick(android.content.DialogInterface dialog, int which) {
	}

}
