/*
 * Sends a sign-out request on a background thread and turns its outcome into a runnable posted to
 * the activity's libraryView, so the UI work runs on the UI thread. A reply equal, ignoring case,
 * to signout_success or no_device picks a runnable that ends the session and returns to the start
 * screen; any other reply shows the failure dialog.
 */
package com.soldelin.ikitab;

import java.io.IOException;
import java.net.UnknownHostException;

class SignOutRunnable2 implements Runnable {
	final SignOutConfirmListener owner;
	private final com.e.pw.SignOutClient request;
	
	SignOutRunnable2(SignOutConfirmListener owner, com.e.pw.SignOutClient request) {
		this.owner = owner;
		this.request = request;
	}
	
	public void run() {
		try {
			request.send();
			String result = request.getResponse();
	    	if (result.equalsIgnoreCase(owner.owner.getString(R.string.signout_success))) {
	    		owner.owner.libraryView.post(new SignOutSuccessRunnable3(this));
	    	} else if (result.equalsIgnoreCase(owner.owner.getString(R.string.no_device))) {
	    		owner.owner.libraryView.post(new SignOutNoDeviceRunnable2(this));
	    	} else {
	    		owner.owner.libraryView.post(new SignOutFailedRunnable2(this));
	    	}
    	} catch (UnknownHostException e) {
    		owner.owner.libraryView.post(new SignOutUnknownHostRunnable2(this));
    		e.printStackTrace();
    	} catch (org.ksoap2.SoapFault e) {
    		owner.owner.libraryView.post(new SignOutXmlErrorRunnable(this));
    		e.printStackTrace();
    	} catch (org.xmlpull.v1.XmlPullParserException e) {
    		owner.owner.libraryView.post(new SignOutProtocolErrorRunnable2(this));
    		e.printStackTrace();
    	} catch (IOException e) {
    		owner.owner.libraryView.post(new SignOutIoErrorRunnable2(this));
    		e.printStackTrace();
		}
	}

}
