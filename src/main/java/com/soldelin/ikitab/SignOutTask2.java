/*
 * Background job that sends a sign-out request and turns its outcome into one UI action. It calls
 * request.send, reads the reply text, then posts exactly one result runnable to the library's
 * libraryLayout, which runs it on the UI thread; each failure type maps to its own runnable. The
 * runnables receive this task and reach the library through parent.
 */
package com.soldelin.ikitab;

import java.io.IOException;
import java.net.UnknownHostException;

import com.e.pw.SignOutClient;

class SignOutTask2 implements Runnable
{
  final SignOutClickListener parent;
  private final SignOutClient request;

  SignOutTask2( SignOutClickListener parent, SignOutClient request )
  {
    this.parent = parent;
    this.request = request;
  }

  @Override
  public void run()
  {
    try
    {
      request.send();
      String responseMessage = request.getResponse();

      System.out.println( "responseMessage sign out: " + responseMessage );

      // Replies are matched case-insensitively against the signout_success and no_device string
      // resources; any other text, including an empty reply, leads to the sync error runnable.
      if ( responseMessage.equalsIgnoreCase( parent.library
        .getString( R.string.signout_success ) ) )
      {
        parent.library.libraryLayout.post( new ReturnToHomeRunnable( this ) );
      }
      else if ( responseMessage.equalsIgnoreCase( parent.library
        .getString( R.string.no_device ) ) )
      {
        parent.library.libraryLayout.post( new ReturnToStartRunnable( this ) );
      }
      else
      {
        parent.library.libraryLayout.post( new ShowSyncErrorRunnable( this ) );
      }
    }
    catch ( UnknownHostException e )
    {
      // UnknownHostException is a subclass of IOException, so this clause must stay above the
      // final catch to get its own runnable.
      parent.library.libraryLayout
        .post( new ShowPasswordErrorRunnable( this ) );
    }
    catch ( org.ksoap2.SoapFault e )
    {
      parent.library.libraryLayout
        .post( new ShowDownloadErrorRunnable( this ) );
    }
    catch ( org.xmlpull.v1.XmlPullParserException e )
    {
      parent.library.libraryLayout.post( new ShowOpenErrorRunnable( this ) );
    }
    catch ( IOException e )
    {
      parent.library.libraryLayout
        .post( new ShowCheckConnectionRunnable( this ) );
    }
  }
}
