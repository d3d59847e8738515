/*
 * Sends a password-change request on a background thread and turns its outcome into a runnable
 * posted to the owning activity's libraryView, so the resulting dialog opens on the UI thread. A
 * reply equal, ignoring case, to the change_pw_success or invalid_pw string picks the success or
 * invalid runnable, and any other reply picks the failed one. Network, SOAP and parse failures
 * each post their own error runnable.
 */
package com.soldelin.ikitab;

import java.io.IOException;
import java.net.UnknownHostException;

import com.e.pw.LoginRequest;

class ChangePasswordTask3 implements Runnable {
	final ChangePasswordConfirmListener owner;
	private final LoginRequest request;
	
	ChangePasswordTask3(ChangePasswordConfirmListener owner, LoginRequest request) {
		this.owner = owner;
		this.request = request;
	}
	
	public void run() {
		try {
    		request.send();
    		String result = request.getResponse();
        	if (result.equalsIgnoreCase(owner.owner.getString(R.string.change_pw_success))) {
        		owner.owner.libraryView.post(new ChangePasswordSuccessRunnable2(this));
        	} else if (result.equalsIgnoreCase(owner.owner.getString(R.string.invalid_pw))) {
        		owner.owner.libraryView.post(new ChangePasswordInvalidRunnable(this));
        	} else {
        		owner.owner.libraryView.post(new ChangePasswordFailedRunnable2(this));
        	}
    	} catch (UnknownHostException e) {
    		owner.owner.libraryView.post(new ChangePasswordUnknownHostRunnable2(this));
    		e.printStackTrace();
    	} catch (org.ksoap2.SoapFault e) {
    		owner.owner.libraryView.post(new ChangePasswordXmlErrorRunnable(this));
    		e.printStackTrace();
    	} catch (org.xmlpull.v1.XmlPullParserException e) {
    		owner.owner.libraryView.post(new ChangePasswordProtocolErrorRunnable2(this));
    		e.printStackTrace();
    	} catch (IOException e) {
    		owner.owner.libraryView.post(new ChangePasswordIoErrorRunnable2(this));
    		e.printStackTrace();
		}
	}

}
