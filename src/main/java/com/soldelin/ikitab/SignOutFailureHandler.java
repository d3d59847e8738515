/*
 * Posted to the UI thread by SignOutTask when the reply is neither the success string nor the
 * no-device string. It hides the progress dialog that SignOutListener showed, then shows dialog 6
 * under the Arabic UI or 27 otherwise.
 */
package com.soldelin.ikitab;

class SignOutFailureHandler implements Runnable {
	final SignOutTask task;
	
	SignOutFailureHandler(SignOutTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		//dismiss progress dialog
		task.listener.library.signOutProgressDialog.hide();
		
		// show error dialog
		boolean arabicUi = ((iKitabApp) task.listener.library.getApplication()).getArabicUi();
		if(arabicUi)
			task.listener.library.showDialog(6);
		else
			task.listener.library.showDialog(27);
	}
}
