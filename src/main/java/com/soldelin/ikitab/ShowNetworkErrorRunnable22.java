/*
 * Run on the UI thread after a search network failure. It shows dialog 1 when the application's
 * Arabic UI setting is on, and dialog 23 otherwise.
 */
package com.soldelin.ikitab;

class ShowNetworkErrorRunnable22 implements Runnable {
    final SearchBooksRunnable task;

    ShowNetworkErrorRunnable22(SearchBooksRunnable searchbooksrunnable) {
        super();
        task = searchbooksrunnable;
    }

    public void run() {
        if(((iKitabApp) task.activity.getApplication()).getArabicUi()){
            task.activity.showDialog(1);
        }else{
            task.activity.showDialog(23);
        }
    }
}
