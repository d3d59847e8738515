/*
 * Sends the password-change request built by ChangePasswordListener, on the thread that listener
 * starts. It then picks one of seven handlers from the reply or the exception and posts it to the
 * library layout, so the dialog runs on the UI thread.
 */
package com.soldelin.ikitab;

import java.io.IOException;
import java.net.UnknownHostException;

import com.e.pw.LoginRequest;

// actual request sending takes place here
class ChangePasswordTask implements Runnable {
	final ChangePasswordListener listener;
    private final LoginRequest client;

    ChangePasswordTask(ChangePasswordListener listener, LoginRequest client) {
        this.listener = listener;
        this.client = client;
    }
    
    @Override
    public void run(){	    	
    	try {         
    		// This call blocks until the server answers, which is why it runs off the UI thread.
    		client.send();
    		String responseMessage = client.getResponse();
    		    		
    		// Replies are compared with string resources, ignoring case.
    		if (responseMessage.equalsIgnoreCase(listener.library.getString(R.string.change_pw_success))){
    			listener.library.libraryLayout.post(new ChangePasswordSuccessHandler(this));
    		}
    		else if (responseMessage.equalsIgnoreCase(listener.library.getString(R.string.invalid_pw))){
    			listener.library.libraryLayout.post(new ChangePasswordInvalidHandler(this));
    		}
    		else {
    			listener.library.libraryLayout.post(new ChangePasswordOtherFailureHandler(this));
    		}    		
    	} catch (UnknownHostException e) {
    		// UnknownHostException and SoapFault are subclasses of IOException, so their clauses
    		// must stay above the IOException clause or their handlers would never run.
    		listener.library.libraryLayout.post(new ChangePasswordNetworkErrorHandler(this));
    	} catch (org.ksoap2.SoapFault e) {
    		listener.library.libraryLayout.post(new ChangePasswordServerErrorHandler(this));
    	} catch (org.xmlpull.v1.XmlPullParserException e) {
    		listener.library.libraryLayout.post(new ChangePasswordProtocolErrorHandler(this));
    	} catch (IOException e) {
    		listener.library.libraryLayout.post(new ChangePasswordIoErrorHandler(this));
    	}
    }
}
