/*
 * On a dialog button press, signs out the current library user. It builds a SignOutClient from
 * library.userId and the configured server URL, shows the progress dialog, and then starts
 * SignOutTask on a new thread.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

import com.e.pw.SignOutClient;

class SignOutListener implements DialogInterface.OnClickListener {	
	final iKitabLibrary library;
	
	SignOutListener(iKitabLibrary library) {
		this.library = library;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {		
		String urlStr = ((iKitabApp) library.getApplication()).getServerUrl();
		SignOutClient client = new SignOutClient(library.userId, urlStr);
		// popup progress bar
		library.signOutProgressDialog.show();
		// delegate actual request sending to a different thread
		Thread thread = new Thread(new SignOutTask(this,client));
		thread.start();
	}	
}
