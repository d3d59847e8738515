/*
 * Background half of registration. Run on a worker thread, it sends the password mail only while
 * iKitab's loaded flag is set, then turns the server's reply or any thrown exception into a
 * Runnable posted to the view, so dialogs change on the UI thread. Replies are compared ignoring
 * case; "This user already exist" and any unknown reply post nothing. Every caught exception sets
 * loaded back to true, so the next touch can retry.
 */
package com.soldelin.ikitab;

import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.net.UnknownHostException;

class RegisterTask implements Runnable {
    final EmailSendTouchListener parent;
    private final com.e.pw.PasswordMailer request;
    private final View view;

    RegisterTask(EmailSendTouchListener parent, com.e.pw.PasswordMailer request, View view) {
        this.parent = parent;
        this.request = request;
        this.view = view;
    }

    public void run() {
        try {
            // When loaded is already false, this run ends without sending anything or showing a
            // dialog.
            if (parent.kitab.loaded) {
                // The flag is cleared before sending, so a later run sends nothing while this one
                // is on its way; only a mailed password leaves it cleared, so after any other reply
                // or error the user can try again.
                parent.kitab.loaded = false;
                request.sendPassword();
                String message = request.getMessage();
                Log.v("devlog", message);
                parent.kitab.loaded = !message.equalsIgnoreCase("Email sent");

                if (message.equalsIgnoreCase("Email sent")) {
                    System.out.println("DIALOG_MAIL_SENT");
                    // Static flag shared with SendMailTask, set only on a successful send.
                    iKitab.initialized = true;
                    view.post(new RegisterMailSentRunnable(this));
                } else if (message.equalsIgnoreCase("This user already exist")) {
                    // already registered: no dialog is shown
                } else if (message.equalsIgnoreCase("Wrong extension")) {

                    view.post(new RegisterNotAuthorizedRunnable(this));
                }
            }
        } catch (UnknownHostException unknownhostexception) {
            // This catch must come before the IOException catch, because UnknownHostException is a
            // subclass of IOException.
            System.out.println("CUnknownHostException");
            parent.kitab.loaded = true;
            view.post(new RegisterUnknownHostRunnable(this));
            unknownhostexception.printStackTrace();
        } catch (org.ksoap2.SoapFault soapFault) {
            System.out.println("soap fault");
            parent.kitab.loaded = true;
            view.post(new RegisterSoapFaultRunnable(this));

            soapFault.printStackTrace();
        } catch (org.xmlpull.v1.XmlPullParserException parserError) {
            System.out.println("Parser error");
            parent.kitab.loaded = true;
            view.post(new RegisterParserErrorRunnable(this));
            parserError.printStackTrace();
        } catch (IOException exception) {
            System.out.println("IOException");
            parent.kitab.loaded = true;
            view.post(new RegisterIOErrorRunnable(this));
            exception.printStackTrace();

        }

    }
}
