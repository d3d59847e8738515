/*
 * Dialog button listener that responds to any click by asking the activity to show dialog 5, so
 * one dialog leads into the next.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class LoadBooksShowDialog5Listener5 implements DialogInterface.OnClickListener {
    final loadBooksActivity activity;

    LoadBooksShowDialog5Listener5(loadBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showDialog(5);
    }
}
