/*
 * Sends a password change request off the UI thread and turns its outcome into one of the result
 * runnables. Each result is posted through the activity's library view, so its dialog is shown on
 * the UI thread. The reply text is compared, ignoring case, with two string resources, and any
 * other text counts as a failure.
 */
package com.soldelin.ikitab;

import java.io.IOException;
import java.net.UnknownHostException;

import com.e.pw.LoginRequest;

class ChangePasswordRunnable implements Runnable {
    final ChangePasswordClickListener2 parent;
    private final LoginRequest request;

    ChangePasswordRunnable(ChangePasswordClickListener2 parent_,
            LoginRequest request_) {
        this.parent = parent_;
        this.request = request_;
    }

    @Override
    public void run() {
        try {
            request.send();

            String responseMessage = request.getResponse();

            // The match is exact apart from letter case, so a reply with extra whitespace or text
            // falls through to the failure branch.
            if (responseMessage.equalsIgnoreCase(parent.activity
                    .getString(R.string.change_pw_success))) {
                parent.activity.libraryView
                        .post(new ChangePasswordSuccessRunnable(
                                ChangePasswordRunnable.this));
            } else if (responseMessage.equalsIgnoreCase(parent.activity
                    .getString(R.string.invalid_pw))) {
                parent.activity.libraryView
                        .post(new InvalidPasswordRunnable(
                                ChangePasswordRunnable.this));
            } else {
                parent.activity.libraryView
                        .post(new ChangePasswordFailedRunnable(
                                ChangePasswordRunnable.this));
            }
        } catch (UnknownHostException e) {
            // UnknownHostException and SoapFault are both IOException subclasses. They are caught
            // ahead of the general IOException clause, which would otherwise give them the plain
            // I/O error dialog.
            parent.activity.libraryView
                    .post(new ChangePasswordUnknownHostRunnable(
                            ChangePasswordRunnable.this));
            e.printStackTrace();
        } catch (org.ksoap2.SoapFault e) {
            parent.activity.libraryView
                    .post(new ChangePasswordServerErrorRunnable(
                            ChangePasswordRunnable.this));
            e.printStackTrace();
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            parent.activity.libraryView
                    .post(new ChangePasswordProtocolErrorRunnable(
                            ChangePasswordRunnable.this));
            e.printStackTrace();
        } catch (IOException e) {
            parent.activity.libraryView
                    .post(new ChangePasswordIoErrorRunnable(
                            ChangePasswordRunnable.this));
            e.printStackTrace();
        }
    }

}
