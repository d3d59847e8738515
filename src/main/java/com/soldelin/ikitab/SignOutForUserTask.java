/*
 * Sends the sign-out request for a named user on the thread started by SignOutForUserListener. It
 * posts one of seven handlers to the library layout so that handler runs on the UI thread. A reply
 * equal, ignoring case, to signout_success or no_device leads to handlers that hide the progress
 * dialog, finish the library activity, clear the current user and start iKitab. Any other reply,
 * and each caught exception, leads instead to an error dialog.
 */
package com.soldelin.ikitab;

import java.io.IOException;
import java.net.UnknownHostException;

import com.e.pw.SignOutClient;

// actual request sending takes place here
class SignOutForUserTask implements Runnable {
	final SignOutForUserListener listener;
    private final SignOutClient client;

    SignOutForUserTask(SignOutForUserListener listener, SignOutClient client) {
        this.listener = listener;
        this.client = client;
    }
    
    @Override
    public void run(){   	
    	try {         
    		// This call blocks on the network, which is why it runs off the UI thread.
    		client.send();
    		String responseMessage = client.getResponse();
    		// post event handler depending on response from server
    		if (responseMessage.equalsIgnoreCase(listener.library.getString(R.string.signout_success))){
    			listener.library.libraryLayout.post(new SignOutForUserSuccessHandler(this));
    		}
    		else if (responseMessage.equalsIgnoreCase(listener.library.getString(R.string.no_device))){
    			listener.library.libraryLayout.post(new SignOutForUserNoDeviceHandler(this));
    		}
    		else {
    			listener.library.libraryLayout.post(new SignOutForUserFailureHandler(this));
    		}    		
    	} catch (UnknownHostException e) {
    		// UnknownHostException and SoapFault extend IOException, so their clauses must stay
    		// above the IOException clause.
    		listener.library.libraryLayout.post(new SignOutForUserNetworkErrorHandler(this));
    	} catch (org.ksoap2.SoapFault e) {
    		listener.library.libraryLayout.post(new SignOutForUserServerErrorHandler(this));
    	} catch (org.xmlpull.v1.XmlPullParserException e) {
    		listener.library.libraryLayout.post(new SignOutForUserProtocolErrorHandler(this));
    	} catch (IOException e) {
    		listener.library.libraryLayout.post(new SignOutForUserIoErrorHandler(this));
    	}
    }
}
