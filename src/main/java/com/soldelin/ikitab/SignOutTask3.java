/*
 * Sends the sign-out request on a worker thread and reports the outcome by posting a Runnable to
 * the library's layout, which queues it on the UI thread. send has to finish before getResponse is
 * read. The response is compared, ignoring case, with two string resources: signout_success posts
 * SignOutSuccessRunnable, no_device posts FinishAndOpenLibraryTask, and any other text posts
 * ShowDialogByNetworkStateA. Unknown host, SOAP fault, XML parse and other I/O failures each post
 * their own ShowDialogByNetworkState runnable.
 */
package com.soldelin.ikitab;

import java.io.IOException;
import java.net.UnknownHostException;

import com.e.pw.SignOutClient;

class SignOutTask3 implements Runnable {
    final SignOutClickListener2 parent;
    private final SignOutClient signOutRequest;
    
    SignOutTask3(SignOutClickListener2 s, SignOutClient signOutReq) {
        parent = s;
        signOutRequest = signOutReq;
    }
     
    @Override
    public void run() {
        try {
            signOutRequest.send();
            
            String responseMessage = signOutRequest.getResponse();
            System.out.println("responseMessage sign out: "+responseMessage);

            // check response message
            if (responseMessage.equalsIgnoreCase(parent.library
                    .getString(R.string.signout_success))) {
                parent.library.libraryLayout.post(new SignOutSuccessRunnable(this));

            } else if (responseMessage.equalsIgnoreCase(parent.library
                    .getString(R.string.no_device))) {
            	parent.library.libraryLayout.post(new FinishAndOpenLibraryTask(this));
            } else {
            	parent.library.libraryLayout.post(new ShowDialogByNetworkStateA(this));
            }
        } catch (final UnknownHostException e) {
        	// UnknownHostException is a subclass of IOException, so it has to be caught ahead of
        	// the IOException branch; Java rejects the reverse order.
        	parent.library.libraryLayout.post(new ShowDialogByNetworkStateB(this));
        } catch (final org.ksoap2.SoapFault e) {
        	parent.library.libraryLayout.post(new ShowDialogByNetworkStateC(this));
        } catch (final org.xmlpull.v1.XmlPullParserException e) {
        	parent.library.libraryLayout.post(new ShowDialogByNetworkStateD(this));
        } catch (final IOException e) {
        	parent.library.libraryLayout.post(new ShowDialogByNetworkStateE(this));
       }
    }
    
}
