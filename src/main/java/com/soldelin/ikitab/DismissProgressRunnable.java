/*
 * Hides the progress dialog of the activity reached through SendMailTask's parent chain, then
 * shows dialog id 4.
 */
package com.soldelin.ikitab;

class DismissProgressRunnable implements Runnable {
	final SendMailTask parent;
	
	DismissProgressRunnable(SendMailTask parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.kitab.progressDialog.hide();
	    parent.parent.kitab.showDialog(4);
	}

}
