/*
 * Dialog click handler that keeps its owning activity but performs no action when clicked.
 */
package com.soldelin.ikitab;

class LoadBooksTestDoneListener implements android.content.DialogInterface.OnClickListener {
	final loadBooksActivityTest owner;
	
	LoadBooksTestDoneListener(loadBooksActivityTest owner) {
		this.owner = owner;
	}
	
	public void onClick(android.content.DialogInterface dialog, int which) {
	}

}
