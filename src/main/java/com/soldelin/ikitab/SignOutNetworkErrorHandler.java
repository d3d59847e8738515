/*
 * Posted by SignOutTask when the server host cannot be resolved. It hides the progress dialog and
 * shows dialog 8 under the Arabic UI or 29 otherwise.
 */
package com.soldelin.ikitab;

class SignOutNetworkErrorHandler implements Runnable {
	final SignOutTask task;
	
	SignOutNetworkErrorHandler(SignOutTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		//dismiss progress dialog
		task.listener.library.signOutProgressDialog.hide();
		
		//show error dialog
		boolean arabicUi = ((iKitabApp) task.listener.library.getApplication()).getArabicUi();
		if(arabicUi)
			task.listener.library.showDialog(8);
		else 
			task.listener.library.showDialog(29);
	}
}
