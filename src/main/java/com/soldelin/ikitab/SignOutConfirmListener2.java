/*
 * When confirmed, builds a sign-out client from the stored username and the app's server URL, then
 * shows the progress dialog. It then runs SignOutTask4 on a new thread, which keeps the network
 * call off the UI thread.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

import com.e.pw.SignOutClient;

class SignOutConfirmListener2 implements DialogInterface.OnClickListener {

	SignOutConfirmListener2(restoreBooksActivity activity, String username) {
		this.activity = activity;
		this.username = username;
	}
	
	final restoreBooksActivity activity;
	private final String username;

	public void onClick(DialogInterface dialog, int which) {
		final iKitabApp app = 
				(iKitabApp)activity.getApplication();
		final String server_url = app.getServerUrl();
		final SignOutClient client = new SignOutClient(username,server_url);
		activity.signOutProgressDialog.show();
		new Thread(new SignOutTask4(this,client)).start();
	}
}
