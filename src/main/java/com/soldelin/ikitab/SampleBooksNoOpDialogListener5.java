/*
 * A dialog button handler whose onClick is empty, so the press has no effect beyond what the
 * dialog itself does.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class SampleBooksNoOpDialogListener5 implements DialogInterface.OnClickListener {
    final sampleBooksActivity activity;

    SampleBooksNoOpDialogListener5(sampleBooksActivity sampleBooksactivity) {
        activity = sampleBooksactivity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
