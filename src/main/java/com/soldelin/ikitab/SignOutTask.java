/*
 * Sends the current user's sign-out request on the thread started by SignOutListener. It posts one
 * of seven handlers to the library layout so that handler runs on the UI thread. A reply equal,
 * ignoring case, to signout_success or no_device leads to handlers that hide the progress dialog,
 * finish the library activity, clear the current user and start iKitab. Any other reply, and each
 * caught exception, leads instead to an error dialog.
 */
package com.soldelin.ikitab;

import java.io.IOException;
import java.net.UnknownHostException;

import com.e.pw.SignOutClient;

// actual request sending takes place here
class SignOutTask implements Runnable {
	final SignOutListener listener;
    private final SignOutClient client;

    SignOutTask(SignOutListener listener, SignOutClient client) {
        this.listener = listener;
        this.client = client;
    }
    
    @Override
    public void run(){
    	try {         
    		// This call blocks on the network, which is why it runs off the UI thread.
    		client.send();
    		String responseMessage = client.getResponse();
    		System.out.println("responseMessage sign out: " + responseMessage);
    		// post event handler depending on response from server
    		if (responseMessage.equalsIgnoreCase(listener.library.getString(R.string.signout_success))){
    			listener.library.libraryLayout.post(new SignOutSuccessHandler(this));
    		}
    		else if (responseMessage.equalsIgnoreCase(listener.library.getString(R.string.no_device))){
    			listener.library.libraryLayout.post(new SignOutNoDeviceHandler(this));
    		}
    		else {
    			listener.library.libraryLayout.post(new SignOutFailureHandler(this));
    		}    		
    	} catch (UnknownHostException e) {
    		// UnknownHostException and SoapFault extend IOException, so their clauses must stay
    		// above the IOException clause.
    		listener.library.libraryLayout.post(new SignOutNetworkErrorHandler(this));
    	} catch (org.ksoap2.SoapFault e) {
    		listener.library.libraryLayout.post(new SignOutServerErrorHandler(this));
    	} catch (org.xmlpull.v1.XmlPullParserException e) {
    		listener.library.libraryLayout.post(new SignOutProtocolErrorHandler(this));
    	} catch (IOException e) {
    		listener.library.libraryLayout.post(new SignOutIoErrorHandler(this));
    	}
    }
}
