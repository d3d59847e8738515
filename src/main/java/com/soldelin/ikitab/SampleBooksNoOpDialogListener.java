/*
 * A dialog button handler with an empty onClick, so pressing any button runs no app code beyond
 * the dialog's own behaviour.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class SampleBooksNoOpDialogListener implements DialogInterface.OnClickListener {
    final sampleBooksActivity activity;

    SampleBooksNoOpDialogListener(sampleBooksActivity sampleBooksactivity) {
        activity = sampleBooksactivity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
