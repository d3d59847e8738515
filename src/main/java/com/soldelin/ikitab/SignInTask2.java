/*
 * Runs on the sign-in thread: it sends the save request and hands the outcome back by posting a
 * runnable on view. Result "1" posts OpenBooksRunnable and "0" posts SignInFailedRunnable. Each
 * caught exception posts its own error runnable, which gets the button to re-enable.
 */
package com.soldelin.ikitab;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.e.pw.SaveStudentRequest;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.UnknownHostException;

class SignInTask2 implements Runnable {
	/**
	 * The posted runnables read this to reach the activity and its progress dialog.
	 */
	final SignInClickListener2 listener;

	private final SaveStudentRequest request;
	private final View view;
	private final Button button;

	SignInTask2(final SignInClickListener2 listener, final SaveStudentRequest request,
			final View view, final Button button) {
		this.listener = listener;
		this.request = request;
		this.view = view;
		this.button = button;
	}

	public void run() {
		try {
			request.saveStudentInfo();
			String result = request.getResult();
			Log.v("SignInTask",result);
			// Any other result string posts nothing, so the progress dialog stays shown and the
			// button stays disabled.
			if (result.equalsIgnoreCase("1")) {
				view.post(new OpenBooksRunnable(this));
			} else if(result.equalsIgnoreCase("0")){
				System.out.println("DIALOG_failed");
				view.post(new SignInFailedRunnable(this, button));
			}

		} catch (final UnknownHostException e) {
			System.out.println("CUnknownHostException");
			view.post(new SignInUnknownHostRunnable(this, button));
			e.printStackTrace();
		} catch (final SoapFault e) {
			System.out.println("soap fault");
			view.post(new SignInSoapFaultRunnable(this, button));
			e.printStackTrace();
		} catch (final XmlPullParserException e) {
			System.out.println("Parser error");
			view.post(new SignInParserErrorRunnable(this, button));
			e.printStackTrace();
		} catch (final IOException e) {
			System.out.println("IOException");
			view.post(new SignInIoErrorRunnable(this, button));
			e.printStackTrace();
		}
	}
}
