/*
 * Dialog click handler that holds its owning activity and performs no action on click.
 */
package com.soldelin.ikitab;

class LoadBooksTestNoticeListener implements
		android.content.DialogInterface.OnClickListener {
	final loadBooksActivityTest owner;
	
	LoadBooksTestNoticeListener(loadBooksActivityTest owner) {
		this.owner = owner;
	}

	public void onClick(android.content.DialogInterface dialog, int which) {
	}

}
