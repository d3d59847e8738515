package com.soldelin.ikitab;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Checks the change-password form on the UI thread, then sends the request from a new background
 * thread.
 */
class ChangePasswordClickListener3 implements DialogInterface.OnClickListener
{
	private final EditText nameField;
	private final EditText passwordField;
	private final EditText confirmField;
	final restoreBooksActivity activity;

	ChangePasswordClickListener3(restoreBooksActivity activity, EditText nameField, EditText passwordField,
			EditText confirmField)
	{
		this.activity = activity;
		this.nameField = nameField;
		this.passwordField = passwordField;
		this.confirmField = confirmField;
	}

	public void onClick(DialogInterface dialogInterface, int i)
	{
		// Get the current user.
		final String user = ((iKitabApp) activity.getApplication()).getCurrentUser().getUserName();
		// Get the field inputs.
		final String name = nameField.getText().toString();
		final String password = passwordField.getText().toString();
		final String confirm = confirmField.getText().toString();

		// Check that all fields are there, and that the password and confirm
		// password values are identical and that the new password meets minimum length requirements.
		if (!name.equalsIgnoreCase("") && !password.equalsIgnoreCase("")
				&& !confirm.equalsIgnoreCase(""))
			if (!password.equals(confirm))
				// Show the 'password and confirm password are not identical'
				// dialog.
				activity.showDialog(12);
			else if (password.equals(name))
				// Show the 'new password must be different than current
				// password' dialog.
				activity.showDialog(14);
			else if (password.length() < 6)
				// Show the 'new password must 6 or more chars' dialog.
				activity.showDialog(13);
			else
			{

				// Build the change password request.
				final com.e.pw.LoginRequest request = new com.e.pw.LoginRequest(user,
						name, password);
				// Create the runnable.
				new Thread(new ChangePasswordTask4(this, request)).start();
			}
		else
		// Show the 'fill all fields' dialog.
		activity.showDialog(11);

	}
}
