/*
 * Sends the sign-out request on a worker thread and posts one result runnable to the library view,
 * so the UI thread handles the outcome. The reply is compared, ignoring case, with the success and
 * no-device string resources, and anything else counts as a failure. Exceptions are mapped to
 * dedicated runnables by their type.
 */
package com.soldelin.ikitab;

import java.io.IOException;
import java.net.UnknownHostException;

import com.e.pw.SignOutClient;

class SignOutRunnable implements Runnable {
    final SignOutClickListener3 parent;
    private final SignOutClient request;

    SignOutRunnable(SignOutClickListener3 parent_, SignOutClient request_) {
        this.parent = parent_;
        this.request = request_;
    }

    @Override
    public void run() {
        try {
           // The syncing flag is cleared before the request is sent, so it stays false even when
           // the sign-out fails.
           parent.activity.isSyncing = false;
            request.send();

            String responseMessage = request.getResponse();

            if (responseMessage.equalsIgnoreCase(parent.activity
                  .getString(R.string.signout_success))) {
              parent.activity.libraryView
                     .post(new SignOutSuccessRunnable2(SignOutRunnable.this));
            } else if (responseMessage.equalsIgnoreCase(parent.activity
                  .getString(R.string.no_device))) {
              parent.activity.libraryView
                     .post(new SignOutNoDeviceRunnable(SignOutRunnable.this));
            } else {
              parent.activity.libraryView
                     .post(new SignOutFailedRunnable(SignOutRunnable.this));
            }
        } catch (UnknownHostException e) {
          // UnknownHostException and SoapFault both extend IOException. They are caught ahead of
          // the general IOException clause, which would otherwise take them.
          parent.activity.libraryView.post(new SignOutUnknownHostRunnable(
                 SignOutRunnable.this));
            e.printStackTrace();
        } catch (org.ksoap2.SoapFault e) {
          parent.activity.libraryView.post(new SignOutServerErrorRunnable(
                 SignOutRunnable.this));
            e.printStackTrace();
        } catch (org.xmlpull.v1.XmlPullParserException e) {
          parent.activity.libraryView.post(new SignOutProtocolErrorRunnable(
                 SignOutRunnable.this));
            e.printStackTrace();
        } catch (IOException e) {
          parent.activity.libraryView.post(new SignOutIoErrorRunnable(
                 SignOutRunnable.this));
            e.printStackTrace();
        }
    }
}
