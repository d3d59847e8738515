/*
 * Hides the activity's sign-out progress dialog and then shows dialog 8; listener.listener reaches
 * that activity through SignOutTask4's own listener field.
 */
package com.soldelin.ikitab;

class HideProgressShowErrorDialog implements Runnable
{
	final SignOutTask4 listener;

	HideProgressShowErrorDialog(SignOutTask4 listener)
	{
		this.listener = listener;
	}

	public void run()
	{
		listener.listener.activity.signOutProgressDialog.hide();
		// Show the sign out error dialog.
		listener.listener.activity.showDialog(8);
	}
}
