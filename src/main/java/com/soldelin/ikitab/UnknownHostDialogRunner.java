/*
 * Posted by SyncRequestRunnable when the server host cannot be resolved; logs that and shows
 * dialog 1 (Arabic UI) or 23, the same dialogs as other I/O errors.
 */
package com.soldelin.ikitab;

class UnknownHostDialogRunner implements Runnable {
    UnknownHostDialogRunner(SyncRequestRunnable syncrequestrunnable) {
        outer = syncrequestrunnable;
    }

    @Override
    public void run() {
        System.out.println ("UnknownHostException");
        if(((iKitabApp)outer.listener.library.getApplication()).getArabicUi()){
			outer.listener.library.showDialog(1);
		}
		else{
			outer.listener.library.showDialog(23);
		}
    }

    final SyncRequestRunnable outer;
}
