/*
 * Posted by SyncRequestRunnable for an XmlPullParserException and also for a non-numeric response
 * (NumberFormatException), so both print this log line and show dialog 2 (Arabic UI) or 24.
 */
package com.soldelin.ikitab;

class RequestXmlParseErrorRunner implements Runnable {
    RequestXmlParseErrorRunner(SyncRequestRunnable syncrequestrunnable) {
        outer = syncrequestrunnable;
    }

    @Override
    public void run() {
        System.out.println("XmlPullParserException");
        
        if(((iKitabApp)outer.listener.library.getApplication()).getArabicUi()){
			outer.listener.library.showDialog(2);
		}
		else{
			outer.listener.library.showDialog(24);
		}
    }

    final SyncRequestRunnable outer;
}
