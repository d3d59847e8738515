/*
 * Click handler that asks the server to mail a password for the typed address, passing "-1" as the
 * password; an empty field posts the missing-mail dialog instead. Each click with a non-empty
 * address starts a new SendMailTask thread.
 */
package com.soldelin.ikitab;

import android.view.View;
import android.widget.EditText;

class SendMailClickListener  implements View.OnClickListener {
    final iKitab kitab;
    private final EditText emailField;
    private final View view;

    SendMailClickListener(iKitab kitab, EditText emailField, View view) {
        this.kitab = kitab;
        this.emailField = emailField;
        this.view = view;
    }

    public void onClick(View view) {

        String userEmail = emailField.getText().toString();

        if (userEmail.equals("")) {
            System.out.println("DIALOG_MISSING_MAIL_ONLY");
            this.view.post(new ShowMissingMailSendRunnable(this));
            return;
        }

        com.e.pw.PasswordMailer pwMailer = new com.e.pw.PasswordMailer(userEmail, "-1");

        new Thread(new SendMailTask(this, pwMailer, this.view)).start();


    }

}
