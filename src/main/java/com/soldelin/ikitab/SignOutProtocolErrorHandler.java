/*
 * Posted by SignOutTask when the reply cannot be parsed as XML. It hides the progress dialog and
 * shows dialog 6 under the Arabic UI or 27 otherwise.
 */
package com.soldelin.ikitab;

class SignOutProtocolErrorHandler implements Runnable {
	final SignOutTask task;
	
	SignOutProtocolErrorHandler(SignOutTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		//dismiss progress dialog
		task.listener.library.signOutProgressDialog.hide();
		
		//show error dialog
		boolean arabicUi = ((iKitabApp) task.listener.library.getApplication()).getArabicUi();
		if(arabicUi)
			task.listener.library.showDialog(6);
		else 
			task.listener.library.showDialog(27);
	}
}
