/*
 * Checks the three password fields of a change-password dialog when its button is clicked. If
 * every check passes, it sends the change request on a new background thread through
 * ChangePasswordRunnable. If a check fails, the activity shows a dialog whose id marks that
 * failure instead.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;
import android.widget.EditText;

import com.e.pw.LoginRequest;

class ChangePasswordClickListener2 implements DialogInterface.OnClickListener {
    final loadBooksActivity activity;
    private final EditText oldPassword_;
    private final EditText newPassword_;
    private final EditText confirm_;

    ChangePasswordClickListener2(loadBooksActivity activity, EditText oldPassword,
            EditText newPassword, EditText confirmPassword) {
        this.activity = activity;
        this.oldPassword_ = oldPassword;
        this.newPassword_ = newPassword;
        this.confirm_ = confirmPassword;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String userName = ((iKitabApp) activity.getApplication())
                .getCurrentUser().getUserName();
        String oldPassword = oldPassword_.getText().toString();
        String newPassword = newPassword_.getText().toString();
        String confirm = confirm_.getText().toString();
        // The checks run in this order and only the first failure is reported: an empty field
        // shows 11, a mismatch 12, an unchanged password 14, and fewer than six characters 13. For
        // example, new "abc" confirmed as "abd" shows 12, not 13.
        if (oldPassword.equalsIgnoreCase("") || newPassword.equalsIgnoreCase("")
                || confirm.equalsIgnoreCase("")) {
            activity.showDialog(11);
        } else if (!newPassword.equals(confirm)) {
            activity.showDialog(12);
        } else if (newPassword.equals(oldPassword)) {
            activity.showDialog(14);
        } else if (newPassword.length() < 6) {
            activity.showDialog(13);
        } else {
            final LoginRequest request = new LoginRequest(userName, oldPassword,
                    newPassword);

            new Thread(new ChangePasswordRunnable(
                    ChangePasswordClickListener2.this, request)).start();
        }
    }
}
