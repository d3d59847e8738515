/*
 * Runs a SoapRequest and reports failures on the UI thread. run calls execute, then reads and logs
 * the response message. Each failure kind posts its own BookReaderTask, built with this runnable,
 * to BookReader.webView so that the task runs on the UI thread.
 */
package com.soldelin.ikitab;

import com.e.pw.SoapRequest;

import java.io.IOException;
import java.net.UnknownHostException;

class SyncRunnable implements Runnable{

    final SyncClickListener2 owner;
    private final SoapRequest client;
    
    SyncRunnable( SyncClickListener2 owner, SoapRequest client) {
         this.owner = owner;
         this. client =  client;
   }

    @Override
    public void run() {

        // UnknownHostException and SoapFault are IOException subclasses, so their catches must
        // come before the IOException one; Java rejects them as unreachable otherwise.
        try {
             client.execute();

             String responseMessage = client.getResponseMessage();
            
             System.out.println( "responseMessage: " + responseMessage);

        } catch (UnknownHostException e) {
            
           System.out.println("UnknownHostException");
            
           BookReader.webView.post(new BookReaderTaskA(this));
            
        } catch (org.ksoap2.SoapFault e) {
        	
           System.out.println("SoapFault");
           
           BookReader.webView.post(new BookReaderTaskB(this));
            
           e.printStackTrace();
            
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            
           System.out.println("XmlPullParserException");
            
           BookReader.webView.post(new BookReaderTaskC(this));
            
        } catch (IOException e) {
            
           System.out.println("IOException");
            
           BookReader.webView.post(new BookReaderTaskD(this));
            
           e.printStackTrace();
        }
     }

}
