/*
 * Posted after an XML parse error during a search. It shows dialog 2 under the Arabic UI setting,
 * and dialog 24 otherwise.
 */
package com.soldelin.ikitab;

class ShowParseErrorRunnable22 implements Runnable {
    final SearchBooksRunnable task;

    ShowParseErrorRunnable22(SearchBooksRunnable searchbooksrunnable) {
        super();
        task = searchbooksrunnable;
    }

    public void run() {
        if(((iKitabApp) task.activity.getApplication()).getArabicUi()){
            task.activity.showDialog(2);
        }else{
            task.activity.showDialog(24);
        }
    }
}
