/*
 * Hides the activity's sign-out progress dialog and then shows dialog 6; listener.listener reaches
 * that activity through SignOutTask4's own listener field.
 */
package com.soldelin.ikitab;

class HideProgressShowDemoDialog implements Runnable
{
	final SignOutTask4 listener;

	HideProgressShowDemoDialog(SignOutTask4 listener)
	{
		this.listener = listener;
	}

	public void run()
	{
		listener.listener.activity.signOutProgressDialog.hide();
		// Show the demo dialog.
		listener.listener.activity.showDialog(6);
	}
}
