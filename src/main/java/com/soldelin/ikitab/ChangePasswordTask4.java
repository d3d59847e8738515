package com.soldelin.ikitab;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * Runs the request on a worker thread. Every outcome is posted to libraryView, so dialogs open on
 * the UI thread.
 */
class ChangePasswordTask4 implements Runnable
{
	final ChangePasswordClickListener3 parent;
	private final com.e.pw.LoginRequest request;

	ChangePasswordTask4(ChangePasswordClickListener3 parentL, com.e.pw.LoginRequest request)
	{
		this.parent = parentL;
		this.request = request;
	}

	public void run()
	{
		try
		{
			// Execute the request.
			request.send();
			// Get the result.
			String result = request.getResponse();
			// Check the result.
			if (result.equalsIgnoreCase(parent.activity.getString(R.string.change_pw_success)))
				// Show the 'new password saved' dialog.
				parent.activity.libraryView.post(new ChangePasswordSuccessRunnable3(this));
			else if (result.equalsIgnoreCase(parent.activity.getString(R.string.invalid_pw)))
				// Show the 'invalid current password' dialog.
				parent.activity.libraryView.post(new InvalidPasswordRunnable2(this));
			else
				// Show the 'change password failed' dialog.
				parent.activity.libraryView.post(new ChangePasswordFailedRunnable3(this));

		}
		catch (final UnknownHostException e)
		{
			// Show the 'connection failed' dialog.
			parent.activity.libraryView.post(new ConnectionErrorRunnable(this));
			e.printStackTrace();
		}
		catch (final org.ksoap2.SoapFault e)
		{
			// Show the 'signing in error' dialog.
			parent.activity.libraryView.post(new ProtocolErrorRunnable(this));
			e.printStackTrace();
		}
		catch (final org.xmlpull.v1.XmlPullParserException e)
		{
			// Show the 'signing in error' dialog.
			parent.activity.libraryView.post(new ServiceErrorRunnable(this));
			e.printStackTrace();
		}
		catch (final IOException e)
		{
			// Show the 'connection failed' dialog.
			parent.activity.libraryView.post(new IoErrorRunnable2(this));
			e.printStackTrace();
		}
	}
}
