/*
 * Handles the confirm click of the password-change dialog by reading the three fields and
 * validating them locally. Only if every check passes does it start a PasswordChangeTask on a new
 * thread. Each validation failure instead shows an error dialog chosen by the Arabic UI flag, and
 * no request is sent.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;
import android.widget.EditText;
import com.e.pw.LoginRequest;

class PasswordChangeListener implements DialogInterface.OnClickListener {

    final iKitabLibrary activity;
    private final EditText currentPasswordField;
    private final EditText newPasswordField;
    private final EditText confirmPasswordField;

    PasswordChangeListener(iKitabLibrary activity, EditText currentPasswordField, EditText newPassordField, EditText confirmPasswordField) {
        this.activity = activity;
        this.currentPasswordField = currentPasswordField;
        this.newPasswordField = newPassordField;
        this.confirmPasswordField = confirmPasswordField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The token is fetched before any check runs, but it is used only on the final branch that
        // builds the request.
        String token = ((iKitabApp) activity.getApplication()).getCurrentUser().getToken();
        String currentPassword = currentPasswordField.getText().toString();
        String newPassword = newPasswordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();

        // All three fields must be non-empty; comparing with an empty string while ignoring case
        // is only an emptiness test, so input made only of whitespace passes.
        if(!currentPassword.equalsIgnoreCase("") && !newPassword.equalsIgnoreCase("") && !confirmPassword.equalsIgnoreCase("")) {
            // The checks run in a fixed order: mismatch, then unchanged password, then length.
            // Only the first failing rule's dialog is shown; for example, new "abc" with confirm
            // "abd" reports a mismatch, not a short password.
            if(!newPassword.equals(confirmPassword)) {
                if(((iKitabApp) activity.getApplication()).getArabicUi()) {
                    activity.showDialog(12);
                }
                else {
                    activity.showDialog(33);
                }
            }
            else if(newPassword.equals(currentPassword)) {
                if(((iKitabApp) activity.getApplication()).getArabicUi()) {
                    activity.showDialog(14);
                }
                else {
                    activity.showDialog(35);
                }
            }
            else if(newPassword.length() < 6) {
                if(((iKitabApp) activity.getApplication()).getArabicUi()) {
                    activity.showDialog(13);
                }
                else {
                    activity.showDialog(34);
                }
            }
            else {
                // The request carries the token, the old password and the new one; confirmPassword
                // is not sent because it equals newPassword at this point.
                LoginRequest request = new LoginRequest(token, currentPassword, newPassword);

                Thread t = new Thread(new PasswordChangeTask(this, request));

                t.start();
            }
        }
        else {
            if(((iKitabApp) activity.getApplication()).getArabicUi()) {
                activity.showDialog(11);
            }
            else {
                activity.showDialog(32);
            }
        }
    }
}
