/*
 * Posted by SyncRequestRunnable when the request fails with a SoapFault; logs it and shows dialog
 * 2 under the Arabic UI, otherwise 24, the same pair as parse errors.
 */
package com.soldelin.ikitab;

class RequestSoapFaultRunner implements Runnable {
    RequestSoapFaultRunner(SyncRequestRunnable syncrequestrunnable) {
        outer = syncrequestrunnable;
    }

    @Override
    public void run() {
        System.out.println("SoapFault");
        
        if(((iKitabApp)outer.listener.library.getApplication()).getArabicUi()){
			outer.listener.library.showDialog(2);
		}
		else{
			outer.listener.library.showDialog(24);
		}
    }

    final SyncRequestRunnable outer;
}
