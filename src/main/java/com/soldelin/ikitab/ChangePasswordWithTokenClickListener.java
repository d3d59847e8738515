/*
 * Does the same field checks as the user-id change-password listener, with the same dialog ids in
 * the same order. The difference is that it sends the current user's token, read from the
 * iKitabApp, instead of library.userId. A valid request is handed to ChangePasswordWithTokenTask
 * on a new thread. That task reaches the activity through this listener's library field to show
 * its result.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;
import android.widget.EditText;

import com.e.pw.LoginRequest;

class ChangePasswordWithTokenClickListener implements DialogInterface.OnClickListener {

    final iKitabMyLibrary library;
    private final EditText oldPasswordField;
    private final EditText newPasswordField;
    private final EditText confirmPasswordField;

    ChangePasswordWithTokenClickListener(iKitabMyLibrary lib, EditText oldPwdField, EditText newPwdField, EditText confirmPwdField) {
        super();
        library = lib;
        oldPasswordField = oldPwdField;
        newPasswordField = newPwdField;
        confirmPasswordField = confirmPwdField;
    }

    public void onClick(DialogInterface dialog, int n) {

        String old_password = oldPasswordField.getText().toString();
        String new_password = newPasswordField.getText().toString();
        String confirm_new_password = confirmPasswordField.getText().toString();
        // The token is read on every click, before any field is checked, so it is fetched even
        // when validation fails and nothing is sent.
        String token = ((iKitabApp) (library.getApplication())).getCurrentUser().getToken();

        // Only an empty string equals "" ignoring case, so any blank field leads to dialog 11, or
        // 28 outside the Arabic UI.
        if (!old_password.equalsIgnoreCase("") && !new_password.equalsIgnoreCase("") && !confirm_new_password.equalsIgnoreCase("")) {
            if (!new_password.equals(confirm_new_password)) {
                if (((iKitabApp) (library.getApplication())).getArabicUi()) {
                    library.showDialog(12);
                } else {
                    library.showDialog(29);
                }
            } else if (new_password.equals(old_password)) {
                if (((iKitabApp) (library.getApplication())).getArabicUi()) {
                    library.showDialog(14);
                } else {
                    library.showDialog(31);
                }
            } else if (new_password.length() < 6) {
                if (((iKitabApp) (library.getApplication())).getArabicUi()) {
                    library.showDialog(13);
                } else {
                    library.showDialog(30);
                }
            } else {
                // Send the token with the old and new password on a background thread
                LoginRequest pwChangeRequest = new LoginRequest(token, old_password, new_password);
                ChangePasswordWithTokenTask task = new ChangePasswordWithTokenTask(this, pwChangeRequest);
                Thread tsk = new Thread(task);
                // The token request runs on its own thread; results come back as runnables posted
                // to libraryLayout.
                tsk.start();
            }
        } else {
            if (((iKitabApp) (library.getApplication())).getArabicUi()) {
                library.showDialog(11);
            } else {
                library.showDialog(28);
            }
        }
    }
}
