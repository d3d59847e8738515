/*
 * Runs on a worker thread, sends one password-change request and turns its outcome into a dialog.
 * The response text is compared, ignoring case, with the change_pw_success and invalid_pw string
 * resources. Exceptions are mapped by their type. Every outcome is posted to libraryLayout so its
 * dialog is shown from the view's thread rather than this one.
 */
package com.soldelin.ikitab;

import java.io.IOException;
import java.net.UnknownHostException;

import com.e.pw.LoginRequest;

class ChangePasswordTask2 implements Runnable {

    private final LoginRequest passwordChangeRequest;

    final ChangePasswordClickListener listener;

    ChangePasswordTask2(ChangePasswordClickListener listen, LoginRequest passwordChanger) {
        super();
        listener = listen;
        passwordChangeRequest = passwordChanger;
    }

    @Override
    public void run() {
        try {
            // UnknownHostException is a subclass of IOException, so its catch must stay ahead of
            // the IOException catch, or the no-host dialog could never be reached.
            passwordChangeRequest.send();
            String success = passwordChangeRequest.getResponse();
            // A response matching neither resource string, in any letter case, falls through to
            // the generic password error dialog.
            if (success.equalsIgnoreCase(listener.library.getString(R.string.change_pw_success))) {
                listener.library.libraryLayout.post(new ShowPasswordChangedDialog(this));
            } else {
                if (success.equalsIgnoreCase(listener.library.getString(R.string.invalid_pw))) {
                    listener.library.libraryLayout.post(new ShowPasswordInvalidDialog(this));
                } else {
                    listener.library.libraryLayout.post(new ShowPasswordErrorDialog(this));
                }
            }

        } catch (UnknownHostException e) {
            listener.library.libraryLayout.post(new ShowNoHostDialog(this));
        } catch (org.ksoap2.SoapFault e) {
            listener.library.libraryLayout.post(new ShowServerErrorDialogA(this));
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            listener.library.libraryLayout.post(new ShowServerErrorDialogB(this));
        } catch (IOException e) {
            listener.library.libraryLayout.post(new ShowNetworkErrorDialog(this));
        }
    }

}
