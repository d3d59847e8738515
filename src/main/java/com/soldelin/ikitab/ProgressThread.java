/*
 * Background ticker that sends an empty message to the handler after each sleep of
 * activity.maxPageChunk milliseconds, for as long as running is 1. Setting any other value stops
 * it after the current sleep and one last message. Because run resets running to 1, a stop set
 * before start is ignored.
 */
package com.soldelin.ikitab;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ProgressThread extends Thread {

    Handler handler;
    volatile int running;
    final loadAllActivity activity;

    ProgressThread(loadAllActivity activity, Handler h) {
        super();
        this.activity = activity;
        handler = h;
    }

    public void setRunning(int b) {
        running = b;
    }

    @Override
    public void run() {
        System.out.println("run ProgressThread");
        running = 1;

        while (running == 1) {
            try {
                Thread.sleep(activity.maxPageChunk);
            } catch (InterruptedException e) {
                Log.e("ERROR", "Thread was Interrupted");
            }

            Message msg = handler.obtainMessage();

            Bundle b = new Bundle();

            msg.setData(b);
            handler.sendMessage(msg);
        }
    }  
}// end of ProgressThread
