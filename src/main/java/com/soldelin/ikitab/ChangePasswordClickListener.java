/*
 * Checks the old, new and confirm password fields when the change-password dialog button is
 * pressed. It then either shows an error dialog through the library activity or starts a
 * background thread that sends the change. Every check picks between two dialog ids: the smaller
 * one when the app uses the Arabic UI, and an id 17 higher otherwise. A valid request carries
 * library.userId with both passwords. The ChangePasswordTask2 that runs it reads this listener's
 * library field to post its result back.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;
import android.widget.EditText;

import com.e.pw.LoginRequest;

class ChangePasswordClickListener implements DialogInterface.OnClickListener {

    /**
     * Package-visible because the background task and its result runnables reach the activity
     * through this listener.
     */
    final iKitabMyLibrary library;
    private final EditText oldPasswordField;
    private final EditText newPasswordField;
    private final EditText confirmPasswordField;

    ChangePasswordClickListener(iKitabMyLibrary lib, EditText oldPwdField, EditText newPwdField, EditText confirmPwdField) {
        super();
        library = lib;
        oldPasswordField = oldPwdField;
        newPasswordField = newPwdField;
        confirmPasswordField = confirmPwdField;
    }

    public void onClick(DialogInterface dialog, int n) {

        ((iKitabApp) (library.getApplication())).getCurrentUser().getToken();

        String old_password = oldPasswordField.getText().toString();
        String new_password = newPasswordField.getText().toString();
        String confirm_new_password = confirmPasswordField.getText().toString();

        // equalsIgnoreCase("") is true only for an empty string, so this requires all three fields
        // to be non-empty; otherwise the else branch shows dialog 11 or 28.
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
                // Send the user id with the old and new password on a background thread
                LoginRequest pwChangeRequest = new LoginRequest(library.userId, old_password, new_password);
                ChangePasswordTask2 task = new ChangePasswordTask2(this, pwChangeRequest);
                // The request runs on a plain thread so the network call stays off the UI thread;
                // the task returns its outcome by posting to libraryLayout.
                Thread tsk = new Thread(task);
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
