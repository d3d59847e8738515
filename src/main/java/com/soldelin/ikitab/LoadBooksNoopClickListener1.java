/*
 * Dialog button listener that does nothing on click; the dialog still closes through the
 * platform's default button handling.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class LoadBooksNoopClickListener1 implements DialogInterface.OnClickListener {
    final loadBooksActivity activity;

    LoadBooksNoopClickListener1(loadBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
