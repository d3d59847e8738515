/*
 * Worker-thread twin of the user-id task, used for token-based password changes. It sends the
 * request once, then compares the response, ignoring case, with the change_pw_success and
 * invalid_pw resources. Network and parsing exceptions each map to a dialog runnable. Every
 * outcome is posted to libraryLayout so the dialog is shown from the view's thread.
 */
package com.soldelin.ikitab;

import java.io.IOException;
import java.net.UnknownHostException;

import com.e.pw.LoginRequest;

class ChangePasswordWithTokenTask implements Runnable {

    private final LoginRequest passwordChangeRequest;

    final ChangePasswordWithTokenClickListener listener;

    ChangePasswordWithTokenTask(ChangePasswordWithTokenClickListener listen, LoginRequest passwordChanger) {
        super();
        listener = listen;
        passwordChangeRequest = passwordChanger;
    }

    @Override
    public void run() {
        try {
            // UnknownHostException extends IOException, so it is caught first; moving the
            // IOException catch above it would hide the no-host case.
            passwordChangeRequest.send();
            String success = passwordChangeRequest.getResponse();
            // Response text equal to neither resource string, ignoring case, reaches the generic
            // error dialog.
            if (success.equalsIgnoreCase(listener.library.getString(R.string.change_pw_success))) {
                listener.library.libraryLayout.post(new ShowPasswordChangedDialogAlt(this));
            } else {
                if (success.equalsIgnoreCase(listener.library.getString(R.string.invalid_pw))) {
                    listener.library.libraryLayout.post(new ShowPasswordInvalidDialogAlt(this));
                } else {
                    listener.library.libraryLayout.post(new ShowPasswordErrorDialogAlt(this));
                }
            }

        } catch (UnknownHostException e) {
            listener.library.libraryLayout.post(new ShowNoHostDialogAlt(this));
        } catch (org.ksoap2.SoapFault e) {
            listener.library.libraryLayout.post(new ShowServerErrorDialogAltA(this));
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            listener.library.libraryLayout.post(new ShowServerErrorDialogAltB(this));
        } catch (IOException e) {
            listener.library.libraryLayout.post(new ShowNetworkErrorDialogAlt(this));
        }
    }

}
