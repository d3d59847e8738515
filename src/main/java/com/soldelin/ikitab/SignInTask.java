/*
 * Runs the blocking SOAP sign-in off the UI thread and turns the reply into UI work. Replies "0"
 * to "-5" are error codes and anything else is the user id. Every outcome and every caught
 * exception posts one Runnable through anchorView, so buttons, dialogs and screen changes happen
 * on the UI thread. On success the user is saved in iKitabApp, a folder named after the user id is
 * made if missing under the app's files directory, and a demo or normal login runnable continues.
 */
package com.soldelin.ikitab;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.e.pw.SoapClient;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

class SignInTask implements Runnable{
	final SignInClickListener parent;
	
	private final SoapClient soapClient;
	private final View anchorView;
	private final String email;
	private final String password;
	private final Button button;
	
	SignInTask(SignInClickListener parent, SoapClient soapClient, View anchorView, String email, String password, Button button){
		this.parent = parent;
		
		this.soapClient = soapClient;
		this.anchorView = anchorView;
		this.email = email;
		this.password = password;
		this.button = button;
	}

	@Override
	public void run() {
		try {
		       soapClient.sendRequest();
		       // The reply is read only once sendRequest has returned without throwing.
		       String url = soapClient.getResponse();
		       
		       Log.v("alex", url);
		       
		       // the response is either a user id or an error code
		       if(url.equalsIgnoreCase("0")){
		       	System.out.println("DIALOG_MAIL_ALREADY_USED");
		    	// Each error code posts a runnable that re-enables the button, since views cannot
		    	// be touched from this worker thread.
		    	anchorView.post(new MailInUseRunnable(this, button));
		    	
		       }
		       else if (url.equalsIgnoreCase("-1")) {
		    	 System.out.println("DIALOG_INVALID_CREDENTIALS");
		    	 anchorView.post(new InvalidCredentialsRunnable(this, button));
		       }
		       else if (url.equalsIgnoreCase("-2")) {
		   		System.out.println(" inactive version");
		   		anchorView.post(new InactiveVersionRunnable(this, button));
		       }
		       else if (url.equalsIgnoreCase("-3")) {
		   		System.out.println(" not allowed for update DIALOG_LOGIN_LIM_REACHED");
		   		anchorView.post(new LoginLimitRunnable(this, button));
		       }
		       else if (url.equalsIgnoreCase("-4")) {
		   		System.out.println(" expired acct");
		   		anchorView.post(new ExpiredAccountRunnable(this, button));
		       }
		       else if (url.equalsIgnoreCase("-5")) {
			   		System.out.println(" invalid mail");
			   		anchorView.post(new InvalidEmailRunnable(this, button));
			       }
		       else {
		    	 // Every other reply becomes the user id, including an unlisted code such as -6.
		    	 String userIdFromResponseMessage = url;
		    	 System.out.println("userid from responseMessage: "+userIdFromResponseMessage);
		    	 
		    	 BookInfo currentUser = new BookInfo(email, userIdFromResponseMessage);

		    	  ((iKitabApp)parent.activity.getApplication()).setCurrentUser(currentUser);
		    	  ((iKitabApp)parent.activity.getApplication()).saveCurrentUser();

		    	  String tempo = parent.activity.getFilesDir().getAbsolutePath();
		    	  // For a reply of 42 the folder is <files dir>/42; an existing folder is reused
		    	  // as is.
		    	  String userPath = tempo + "/" + userIdFromResponseMessage;
		    	  File userFile = new File(userPath);
		    	  if (!userFile.exists()) {
		    		  userFile.mkdirs();
		    	  }

		    	  // A demo sign-in carries the "demosdl" prefix that SignInClickListener adds, so only
		    	  // those land here; a typed password containing "demo" does not.
		    	  if(password.startsWith("demosdl")){
			    	  anchorView.post(new DemoLoginRunnable(this));
		    	  }
		    	  else{
			    	  anchorView.post(new LoginSuccessRunnable(this));
		    	  }
		       }
		   }
		   catch(UnknownHostException e)
		   {
			   System.out.println("CUnknownHostException");
			   anchorView.post(new UnknownHostRunnable(this, button));
			   e.printStackTrace();		   
		   }
		   catch(SoapFault e)
		   {
			   System.out.println("soap fault");
			   anchorView.post(new SoapFaultRunnable(this, button));
			   e.printStackTrace();
		   }
		   catch(XmlPullParserException e)
		   {
			   System.out.println("Parser error");
			   anchorView.post(new ParserErrorRunnable(this, button));
			   e.printStackTrace();
		   }
		   catch(IOException e)
		   {
			   // Any other IOException ends here and shows the same dialog id 4 as an unknown
			   // host.
			   System.out.println("IOException");
			   anchorView.post(new IoErrorRunnable(this, button));
			   e.printStackTrace();
		   }
	}

}
