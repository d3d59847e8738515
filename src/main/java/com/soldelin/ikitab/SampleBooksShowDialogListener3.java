/*
 * Responds to any button of the dialog it is attached to by showing dialog 5 on the sample books
 * activity.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class SampleBooksShowDialogListener3 implements DialogInterface.OnClickListener {
    final sampleBooksActivity activity;

    SampleBooksShowDialogListener3(sampleBooksActivity sampleBooksactivity) {
        activity = sampleBooksactivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.showDialog(5);
    }
}
