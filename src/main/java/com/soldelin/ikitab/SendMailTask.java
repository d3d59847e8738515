/*
 * Worker-thread task behind SendMailClickListener. It sends the request once, then maps the reply
 * (compared ignoring case) or any thrown exception to a Runnable posted to the view for the UI
 * thread. It mirrors RegisterTask's handling but keeps no loaded flag, so every run sends. "This
 * user already exist" and unknown replies post nothing, and an IOException posts
 * DismissProgressRunnable rather than one of the dialog runnables.
 */
package com.soldelin.ikitab;

import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.net.UnknownHostException;

class SendMailTask implements Runnable {
    final SendMailClickListener parent;
    private final com.e.pw.PasswordMailer request;
    private final View view;

    SendMailTask(SendMailClickListener parent, com.e.pw.PasswordMailer pwMailer, View view) {
        this.parent = parent;
        request = pwMailer;
        this.view = view;
    }

    public void run() {

        try {


            request.sendPassword();
            String message = request.getMessage();
            Log.v("devlog", message);

            if (message.equalsIgnoreCase("Email sent")) {
                System.out.println("DIALOG_MAIL_SENT");
                // The same static flag that RegisterTask sets on success.
                iKitab.initialized = true;
                view.post(new SendMailSentRunnable(this));
            } else if (message.equalsIgnoreCase("This user already exist")) {
                // already registered: no dialog is shown
            } else if (message.equalsIgnoreCase("Wrong extension")) {

                view.post(new SendNotAuthorizedRunnable(this));
            }

        } catch (UnknownHostException unknownhostexception) {
            // Placed before the IOException catch because UnknownHostException extends
            // IOException.
            System.out.println("CUnknownHostException");
            view.post(new SendUnknownHostRunnable(this));
            unknownhostexception.printStackTrace();
        } catch (org.ksoap2.SoapFault soapFault) {
            System.out.println("soap fault");
            view.post(new SendSoapFaultRunnable(this));

            soapFault.printStackTrace();
        } catch (org.xmlpull.v1.XmlPullParserException parserError) {
            System.out.println("Parser error");
            view.post(new SendParserErrorRunnable(this));
            parserError.printStackTrace();
        } catch (IOException exception) {
            System.out.println("IOException");
            view.post(new DismissProgressRunnable(this));
            exception.printStackTrace();

        }

    }
}
