/*
 * Posted by SyncRequestRunnable for an IOException other than UnknownHostException, which is
 * caught earlier; logs it and shows dialog 1 (Arabic UI) or 23.
 */
package com.soldelin.ikitab;

class RequestIoErrorRunner implements Runnable {
    RequestIoErrorRunner(SyncRequestRunnable syncrequestrunnable) {
        outer = syncrequestrunnable;
    }

    @Override
    public void run() {
        System.out.println("IOException");
        if(((iKitabApp)outer.listener.library.getApplication()).getArabicUi()){
			outer.listener.library.showDialog(1);
		}
		else{
			outer.listener.library.showDialog(23);
		}
    }

    final SyncRequestRunnable outer;
}
