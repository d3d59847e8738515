/*
 * Checks the sign-in fields and, if they pass, starts a background sign-in. An empty field or no
 * network shows a dialog and stops. Otherwise the button is disabled, the progress dialog is
 * shown, and a SignInTask on a new thread sends the credentials to iKitabApp's server URL. That
 * task later posts a runnable that re-enables the button or leaves the screen.
 */
package com.soldelin.ikitab;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.e.pw.SoapClient;

class SignInClickListener implements View.OnClickListener{
	final iKitab activity;
	
	private final EditText emailField;
	private final EditText passwordField;
	private final View anchorView;
	
	SignInClickListener(iKitab activity, EditText emailField, EditText passwordField, View anchorView){
		this.activity = activity;
		
		this.emailField = emailField;
		this.passwordField = passwordField;
		this.anchorView = anchorView;
	}

	@Override
	public void onClick(View v) {
		Button b = (Button)v;
		System.out.println("signin clicked");
		String emailAddress = emailField.getText().toString();
		String userPassword = passwordField.getText().toString();
		String url;
		String urlDemo = "demosdl";
		// Both-empty is tested first, so dialog 1 wins; an empty email alone shows 10, an empty
		// password alone shows 11.
		if (emailAddress.equalsIgnoreCase("") && userPassword.equalsIgnoreCase("")) {
		      activity.showDialog(1);
		}
		else if (emailAddress.equalsIgnoreCase("")) {
		      activity.showDialog(10);
		}
		else if (userPassword.equalsIgnoreCase("")){
		      activity.showDialog(11);
		}
		else if(!((iKitabApp)activity.getApplication()).isNetworkAvailable()){
			activity.showDialog(4);
		}
		else {			
		      // in demo mode the password is sent with a demo prefix, once; the checks above
		      // run on the typed password and keep the flag for the retry
		      if (iKitab.initialized) {
		    	  userPassword = urlDemo + userPassword;
		    	  iKitab.initialized = false;
		      }
		      ((Button)v).setEnabled(false);
		      activity.progressDialog.show();
		      

		      url = ((iKitabApp)activity.getApplication()).getServerUrl();
		      SoapClient sc = new SoapClient(emailAddress, userPassword, url);
		      (new Thread(new SignInTask(this, sc, anchorView, emailAddress, userPassword, b))).start();
		       
		  }		
	}
	

}
