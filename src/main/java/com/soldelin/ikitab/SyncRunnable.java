package com.soldelin.ikitab;

import com.e.pw.SoapRequest;

import java.io.IOException;
import java.net.UnknownHostException;

class SyncRunnable implements Runnable{

    final SyncClickHandler owner;
    private final SoapRequest client;
    
    SyncRunnable( SyncClickHandler owner, SoapRequest client) {
         this.owner = owner;
         this. client =  client;
   }

    @Override
    public void run() {

        try {
             client.execute();

             String responseMessage = client.getResponseMessage();
            
             System.out.println( "responseMessage: " + responseMessage);

        } catch (UnknownHostException e) {
            
           System.out.println("UnknownHostException");
            
           BookReader.webView.post(new UnknownHostErrorTask(this));
            
        } catch (org.a.c e) {
        	
           System.out.println("SoapFault");
           
           BookReader.webView.post(new SoapFaultErrorTask(this));
            
           e.printStackTrace();
            
        } catch (org.c.a.b_2 e) {
            
           System.out.println("XmlPullParserException");
            
           BookReader.webView.post(new XmlParseErrorTask(this));
            
        } catch (IOException e) {
            
           System.out.println("IOException");
            
           BookReader.webView.post(new IoErrorTask(this));
            
           e.printStackTrace();
        }
     }

}
