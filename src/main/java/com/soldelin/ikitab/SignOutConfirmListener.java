/*
 * On click, builds a sign-out request from the stored username and the application's server URL,
 * shows the activity's sign-out progress dialog, and sends the request on a new thread through
 * SignOutRunnable2. Each result runnable posted back later hides that dialog.
 */
package com.soldelin.ikitab;

class SignOutConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final loadBooksActivityTest owner;
	private final String username;
	
	SignOutConfirmListener(loadBooksActivityTest owner, String username) {
		this.owner = owner;
		this.username = username;
	}
	
	public void onClick(android.content.DialogInterface dialog, int which) {
		String serverUrl = ((iKitabApp) owner.getApplication()).getServerUrl();
		final com.e.pw.SignOutClient request = new com.e.pw.SignOutClient(username, serverUrl);
		owner.signoutProgressDialog.show();
		new Thread(
			new SignOutRunnable2(this, request)
		).start();
	}

}
