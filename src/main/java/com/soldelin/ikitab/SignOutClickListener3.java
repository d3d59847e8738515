/*
 * On a dialog click, builds a sign-out request from the stored user name and the app's server URL
 * and shows the sign-out progress dialog. It then sends the request on a new thread through
 * SignOutRunnable, and each result runnable that SignOutRunnable posts hides that progress dialog.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

import com.e.pw.SignOutClient;

class SignOutClickListener3 implements
DialogInterface.OnClickListener {
    final loadBooksActivity activity;
    private final String userName;

    SignOutClickListener3(loadBooksActivity activity, String userName) {
       this.activity = activity;
       this.userName = userName;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String serverUrl = ((iKitabApp) activity.getApplication())
                .getServerUrl();
        final SignOutClient request = new SignOutClient(userName,
                serverUrl);
        activity.signoutProgress.show();

        new Thread(new SignOutRunnable(SignOutClickListener3.this, request))
                .start();
    }
}
