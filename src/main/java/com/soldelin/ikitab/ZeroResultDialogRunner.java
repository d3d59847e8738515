/*
 * Posted by SyncRequestRunnable when the server answers 0; shows dialog 22 under the Arabic UI,
 * otherwise 43, and changes no library state.
 */
package com.soldelin.ikitab;

class ZeroResultDialogRunner implements Runnable {
    ZeroResultDialogRunner(SyncRequestRunnable syncrequestrunnable) {
        outer = syncrequestrunnable;
    }

    @Override
    public void run() {
        if(((iKitabApp)outer.listener.library.getApplication()).getArabicUi()){
			outer.listener.library.showDialog(22);
		}
		else{
			outer.listener.library.showDialog(43);
		}
    }

    final SyncRequestRunnable outer;
}
