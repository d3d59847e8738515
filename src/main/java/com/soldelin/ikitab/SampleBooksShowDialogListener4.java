/*
 * Whichever dialog button triggers it, this handler opens the sample books activity's dialog with
 * id 5.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class SampleBooksShowDialogListener4 implements DialogInterface.OnClickListener {
    final sampleBooksActivity activity;

    SampleBooksShowDialogListener4(sampleBooksActivity sampleBooksactivity) {
        activity = sampleBooksactivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.showDialog(5);
    }
}
