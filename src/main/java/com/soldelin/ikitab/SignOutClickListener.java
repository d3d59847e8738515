/*
 * Starts sign-out from a dialog button: builds a SignOutClient from the library's userId and the
 * app's server URL, shows the sign-out progress dialog, then runs the request in SignOutTask2 on a
 * new thread so the network call stays off the UI thread.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

import com.e.pw.SignOutClient;

class SignOutClickListener implements DialogInterface.OnClickListener
{
  final iKitabMyLibrary library;
  
  SignOutClickListener( iKitabMyLibrary library )
  {
    this.library = library;
  }
  
  @Override
  public void onClick( DialogInterface dialog, int which)
  {
    String serverUrl = ((iKitabApp) library.getApplication()).getServerUrl();
    SignOutClient request =
      new SignOutClient( library.userId, serverUrl );
    library.signOutProgressDialog.show();
    new Thread( new SignOutTask2( this, request ) ).start();
  }

}
