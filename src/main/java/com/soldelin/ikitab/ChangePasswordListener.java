package com.soldelin.ikitab;

import android.content.DialogInterface;
import android.widget.EditText;

import com.e.pw.LoginRequest;

class ChangePasswordListener implements DialogInterface.OnClickListener {	
	final iKitabLibrary library;

	private final EditText currentPasswordField;
	private final EditText newPasswordField;
	private final EditText confirmPasswordField;
	
	ChangePasswordListener(iKitabLibrary library, EditText currentPasswordField, EditText newPasswordField, 
			EditText confirmPasswordField) {
		this.library = library;
		this.currentPasswordField = currentPasswordField;
		this.newPasswordField = newPasswordField;
		this.confirmPasswordField = confirmPasswordField;
	}
	
	/**
	 * The checks run in order, and the first one that fails shows its dialog and sends nothing.
	 * The empty-field test only catches "", so spaces pass it. A 5-character new password is
	 * rejected and a 6-character one is accepted.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {		
		// refresh user info from server
		((iKitabApp) library.getApplication()).getCurrentUser().refresh();
		
		String currentPw = currentPasswordField.getText().toString();				
		String newPw = newPasswordField.getText().toString();
		String newPwConfirm = confirmPasswordField.getText().toString();
		// the following are checked
		// if all password fields were completed
		// if new password matches confirmed password
		// if new password differs from current password
		// if new password is at least 6 characters long		
		if(currentPw.equalsIgnoreCase("") 
				|| newPw.equalsIgnoreCase("")
				|| newPwConfirm.equalsIgnoreCase("")) {
			// tell user to complete password fields
			if(((iKitabApp) library.getApplication()).getArabicUi())
				library.showDialog(11);
			else
				library.showDialog(32);
		}
		else if (!(newPw.equals(newPwConfirm))) {
			// tell user there's a mismatch of passwords
			if(((iKitabApp) library.getApplication()).getArabicUi())
				library.showDialog(12);
			else
				library.showDialog(33);
		}
		else if (newPw.equals(currentPw)) {
			// tell user current cannot be the same as new pw
			if(((iKitabApp) library.getApplication()).getArabicUi())
				library.showDialog(14);
			else
				library.showDialog(35);
		}
		else if (newPw.length() < 6) {
			// tell user to use longer password
			if(((iKitabApp) library.getApplication()).getArabicUi())
				library.showDialog(13);
			else
				library.showDialog(34);
		}
		else {
			// No progress dialog is shown for this request; only the result dialogs appear.
			LoginRequest client = new LoginRequest(library.userId, currentPw, newPw);
			// delegate actual request sending to a different thread
			Thread thread = new Thread(new ChangePasswordTask(this,client));
			thread.start();
		}
	}	
}
