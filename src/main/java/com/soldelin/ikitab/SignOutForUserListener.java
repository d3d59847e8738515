/*
 * On a dialog button press, signs out the account named by userName rather than the library's own
 * userId. It builds a SignOutClient for the configured server URL and shows the progress dialog.
 * It then starts SignOutForUserTask on a new thread, whose handlers hide that dialog again.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

import com.e.pw.SignOutClient;

class SignOutForUserListener implements DialogInterface.OnClickListener {	
	final iKitabLibrary library;

	private final String userName;
	
	SignOutForUserListener(iKitabLibrary library, String userName) {
		this.library = library;
		this.userName = userName;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {	
		String urlStr = ((iKitabApp) library.getApplication()).getServerUrl();
		
		SignOutClient client = new SignOutClient(userName, urlStr);
		// popup progress bar
		library.signOutProgressDialog.show();
		// delegate actual request sending to a different thread
		Thread thread = new Thread(new SignOutForUserTask(this,client));
		thread.start();	
	}	
}
