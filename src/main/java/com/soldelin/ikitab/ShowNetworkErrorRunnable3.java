/*
 * Posted after a search fails with an unknown host. It picks dialog 1 when the Arabic UI setting
 * is on, and dialog 23 otherwise.
 */
package com.soldelin.ikitab;

class ShowNetworkErrorRunnable3 implements Runnable {
    final SearchBooksRunnable task;

    ShowNetworkErrorRunnable3(SearchBooksRunnable searchbooksrunnable) {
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
