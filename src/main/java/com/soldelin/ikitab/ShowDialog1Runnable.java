/*
 * Posted to the UI thread when the book service host cannot be resolved; shows dialog 1.
 */
package com.soldelin.ikitab;

class ShowDialog1Runnable implements Runnable {
    final FetchNextBookRunnable parent;

    ShowDialog1Runnable(FetchNextBookRunnable parent_) {
        this.parent = parent_;
    }

    @Override
    public void run() {
        parent.activity.showDialog(1);
    }
}
