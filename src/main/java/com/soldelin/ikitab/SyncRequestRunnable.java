package com.soldelin.ikitab;

import java.io.IOException;
import java.net.UnknownHostException;

import com.e.pw.SoapRequest2;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Runs a sync request off the UI thread and posts the outcome to the library layout, whose
 * runnables run on the UI thread.
 */
class SyncRequestRunnable implements Runnable {
    SyncRequestRunnable(LibraryRetryListener libraryRetryListener, SoapRequest2 soaprequest2) {
        listener = libraryRetryListener;
        request = soaprequest2;
    }

    @Override
    public void run() {
        try {
        	request.send();
            String s1 = request.getResponse();
            System.out.println ("responseMessage: "+s1);
            // Negative code: the selected book, matched by id in bookList, is added once to
            // borrowedList. Zero and any positive code except 99 show dialogs (a positive code is
            // the days until the book is free again); 99 shows nothing. A
            // non-numeric response throws NumberFormatException, which is reported as a parse
            // error.
            if(Integer.parseInt(s1)<0){
        		for(int i=0;i<listener.library.bookList.size();i++){
        			Book book=listener.library.bookList.get(i);
        			if(book.getId()==listener.library.selectedBook.getId()){
        				listener.library.borrowedArray.add(book);
        				listener.library.libraryLayout.post(
        						new NotifyDataChangedRunner(this)
        				);
        				break;
        			}
        		}
            }
        	else if(Integer.parseInt(s1)==0){
        		listener.library.libraryLayout.post(
        			new ZeroResultDialogRunner(this)
        		);
        	}
        	else if (Integer.parseInt (s1) != 99){
        		listener.library.bookingDays = Integer.parseInt(s1);
        		listener.library.libraryLayout.post(
        			new ErrorResultDialogRunner(this)
        		);
        	}
        } catch (UnknownHostException unknownhostexception) {
    		listener.library.libraryLayout.post(
    			new UnknownHostDialogRunner(this)
    		);
        } catch (SoapFault e) {
    		listener.library.libraryLayout.post(
    			new RequestSoapFaultRunner(this)
    		);
        } catch (XmlPullParserException e) {
    		listener.library.libraryLayout.post(
    			new RequestXmlParseErrorRunner(this)
    		);
        } catch (NumberFormatException e) {
    		listener.library.libraryLayout.post(
    			new RequestXmlParseErrorRunner(this)
    		);
        } catch (IOException ioexception) {
    		listener.library.libraryLayout.post(
    			new RequestIoErrorRunner(this)
    		);
        }
    }

    final LibraryRetryListener listener;
    private final SoapRequest2 request;
}
