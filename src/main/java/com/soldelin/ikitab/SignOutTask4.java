/*
 * Does the sign-out work on a background thread. It sends the request and compares the response
 * text, ignoring case, with two string resources. It then posts one of several Runnables to
 * libraryView, so the outcome is handled on the UI thread.
 */
package com.soldelin.ikitab;

import com.e.pw.SignOutClient;

import java.io.IOException;
import java.net.UnknownHostException;

class SignOutTask4
implements Runnable {

	final SignOutConfirmListener2 listener;
	private final SignOutClient client;

	SignOutTask4(SignOutConfirmListener2 listener, SignOutClient client) {
		this.listener = listener;
		this.client = client;
	}

	public void run() {
		// UnknownHostException and SoapFault both extend IOException. Their catch clauses must
		// stay ahead of the IOException one, or their own runnables would never be posted.
		try {
			this.client.send();
			final String res = this.client.getResponse();
			// The success text leads to SignOutSuccessRunnable4 and the no-device text to
			// LibraryReturnRunnable. Any other response is treated as a sign-out failure.
			if(res.equalsIgnoreCase(this.listener.activity.getString(R.string.signout_success))){
				this.listener.activity.libraryView.post(
						new SignOutSuccessRunnable4(this));
			}else if(res.equalsIgnoreCase(this.listener.activity.getString(R.string.no_device)))
			{
				this.listener.activity.libraryView.post(
						new LibraryReturnRunnable(this));	
			}
			else{
				this.listener.activity.libraryView.post(
						new SignoutFailureRunnable(this));
			}
		} catch (UnknownHostException e) {
			this.listener.activity.libraryView.post(
					new ConnectionFailureRunnable(this));	
			e.printStackTrace();
		} catch (org.ksoap2.SoapFault e) {
			this.listener.activity.libraryView.post(
					new SignoutFailureRetryRunnable(this));	
			e.printStackTrace();
		} catch (org.xmlpull.v1.XmlPullParserException e) {
			this.listener.activity.libraryView.post(
					new HideProgressShowDemoDialog(this));
			e.printStackTrace();
		} catch (IOException e) {
			this.listener.activity.libraryView.post(
					new HideProgressShowErrorDialog(this));
			e.printStackTrace();
		}
	}
}
