/*
 * Dialog button handler that starts sign-out: on click it builds a SignOutClient from the
 * library's userId and the app's server URL, shows the sign-out progress dialog, then runs
 * SignOutTask3 on a new thread so the network call stays off the UI thread.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

import com.e.pw.SignOutClient;

class SignOutClickListener2 implements DialogInterface.OnClickListener {
    final iKitabMyLibrary library;
    
    SignOutClickListener2(iKitabMyLibrary myLibrary) {
        library = myLibrary;        
    }
   
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // get server url
        String serverUrl = ((iKitabApp) (library.getApplication())).getServerUrl();
        // request to be sent in signout task
        final SignOutClient signOutRequest = new SignOutClient(library.userId, serverUrl );       
        
        // Shown before the worker thread starts, so the dialog is already up when any result
        // runnable hides it.
        library.signOutProgressDialog.show();
    
        Runnable signOutTaskRunnable = new SignOutTask3(this,
                signOutRequest);  
        (new Thread(signOutTaskRunnable)).start();
        
    }
}
