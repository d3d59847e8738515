/*
 * Touch handler for the registration field. An empty address posts the missing-mail dialog and
 * declines the event; otherwise a press starts a RegisterTask on its own thread with a new random
 * ten-character password.
 */
package com.soldelin.ikitab;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class EmailSendTouchListener implements View.OnTouchListener {
    final iKitab kitab;
    private final EditText emailField;
    private final EditText focusField;
    private final View view;

    EmailSendTouchListener(iKitab kitab, EditText emailField, View view,
                           EditText focusField) {
        this.kitab = kitab;
        this.emailField = emailField;
        this.view = view;
        this.focusField = focusField;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        boolean flag = true;
        String userEmail = emailField.getText().toString();
        String pw = iKitab.randomString(10);
        // Checked before the action type, so any touch event on an empty field, whether down, move
        // or up, posts the dialog.
        if (userEmail.equals("")) {
            System.out.println("DIALOG_MISSING_MAIL_ONLY");
            this.view.post(new ShowMissingMailRunnable(this));
            flag = false;
        } else if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {

            com.e.pw.PasswordMailer pwMailer = new com.e.pw.PasswordMailer(userEmail,
                    pw);
            new Thread(new RegisterTask(this, pwMailer, this.view)).start();
            // Runs right after the thread starts, while the send is still in progress.
            focusField.requestFocus();

        }
        return flag;
    }
}
