/*
 * Checks the change-password dialog's three fields when its button is pressed and, only if every
 * check passes, sends the change request on a new background thread through ChangePasswordTask3.
 * Each failed check opens one of the owner activity's numbered dialogs instead.
 */
package com.soldelin.ikitab;

import android.widget.EditText;

import com.e.pw.LoginRequest;

class ChangePasswordConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final loadBooksActivityTest owner;
	private final EditText currentPasswordField;
	private final EditText newPasswordField;
	private final EditText confirmPasswordField;
	
	ChangePasswordConfirmListener(loadBooksActivityTest owner, EditText passwordField, EditText newPasswordField, EditText confirmPasswordField) {
		this.owner = owner;
		this.currentPasswordField = passwordField;
		this.newPasswordField = newPasswordField;
		this.confirmPasswordField = confirmPasswordField;
	}
	
	public void onClick(android.content.DialogInterface dialog, int which) {
		String username = ((iKitabApp) owner.getApplication()).getCurrentUser().getUsername();
		String password = currentPasswordField.getText().toString();
		String newPassword = newPasswordField.getText().toString();
		String confirmPassword = confirmPasswordField.getText().toString();
		// Checks stop at the first failure: any empty field gives 11, new and confirmation
		// differing gives 12, new equal to current gives 14, fewer than 6 characters gives 13;
		// e.g. "abc12" typed twice gives 13.
		if ((password.equalsIgnoreCase("")) ||
				(newPassword.equalsIgnoreCase("")) ||
				(confirmPassword.equalsIgnoreCase(""))) {
			owner.showDialog(11);
		} else {
			if (!newPassword.equals(confirmPassword)) {
				owner.showDialog(12);
			}
			else {
				if (newPassword.equals(password)) {
					owner.showDialog(14);
				}
				else {
					if (newPassword.length() < 6) {
						owner.showDialog(13);
					}
					else {
						final LoginRequest request = new LoginRequest(username, password, newPassword);
						// The network call runs off the UI thread, and its result comes back
						// through runnables posted to the owner's libraryView.
						new Thread(
							new ChangePasswordTask3(this, request)
						).start();
					}
				}
			}
		}
	}

}
