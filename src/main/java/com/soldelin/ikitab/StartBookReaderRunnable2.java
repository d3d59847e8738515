/*
 * Posted by UnzipAndOpenBookThread after a successful unzip; it starts BookReader from the library
 * activity with request code 0.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class StartBookReaderRunnable2 implements Runnable {

    final UnzipAndOpenBookThread thread;

    StartBookReaderRunnable2(UnzipAndOpenBookThread thrd) {
        super();
        thread = thrd;
    }

    public void run() {
        Intent myIntent = new Intent(thread.listener.library.context, BookReader.class);
        thread.listener.library.startActivityForResult(myIntent, 0);
    }
}
