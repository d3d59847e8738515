/*
 * Background job that sends the password-change request and maps the reply to a notifier posted on
 * libraryLayout, so the dialogs run on the UI thread. The reply is compared, ignoring case, with
 * two string resources, and any other reply counts as a failure. An unknown host, a SOAP fault, an
 * XML parse error and other I/O errors each get their own notifier.
 */
package com.soldelin.ikitab;

import com.e.pw.LoginRequest;
import java.io.IOException;
import java.net.UnknownHostException;

class PasswordChangeTask implements Runnable {

    final PasswordChangeListener listener;
    private final LoginRequest request;

    PasswordChangeTask(PasswordChangeListener listener, LoginRequest request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            request.send();

            String response = request.getResponse();

            if(response.equalsIgnoreCase(listener.activity.getString(R.string.change_pw_success))) {
                listener.activity.libraryLayout.post(new PasswordChangedNotifier(this));
            }
            else if(response.equalsIgnoreCase(listener.activity.getString(R.string.invalid_pw))) {
                listener.activity.libraryLayout.post(new InvalidPasswordNotifier(this));
            }
            else {
                listener.activity.libraryLayout.post(new PasswordChangeFailedNotifier(this));
            }
        }
        catch(UnknownHostException uhe) {
            // UnknownHostException is an IOException, so this clause must stay above the
            // IOException clause.
            listener.activity.libraryLayout.post(new NoNetworkNotifier(this));
        }
        catch(org.ksoap2.SoapFault ce) {
            listener.activity.libraryLayout.post(new ServerErrorNotifier(this));
        }
        catch(org.xmlpull.v1.XmlPullParserException pce) {
            listener.activity.libraryLayout.post(new ProtocolErrorNotifier(this));
        }
        catch(IOException ioe) {
            listener.activity.libraryLayout.post(new IoErrorNotifier(this));
        }
    }
}
