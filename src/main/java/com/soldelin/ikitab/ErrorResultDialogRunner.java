package com.soldelin.ikitab;

class ErrorResultDialogRunner implements Runnable {
    ErrorResultDialogRunner(SyncRequestRunnable syncrequestrunnable) {
        outer = syncrequestrunnable;
    }

    @Override
    public void run() {
        // Any positive code other than 99 shows dialog 21 for Arabic UI, otherwise 42, built again
        // with the new number of days.
        if(((iKitabApp)outer.listener.library.getApplication()).getArabicUi()){
			outer.listener.library.removeDialog(21);
			outer.listener.library.showDialog(21);
		}else{
			outer.listener.library.removeDialog(42);
			outer.listener.library.showDialog(42);
		}
    }

    final SyncRequestRunnable outer;
}
