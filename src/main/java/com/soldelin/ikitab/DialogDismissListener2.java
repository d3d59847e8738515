/*
 * Click listener that keeps the library activity but has an empty onClick, so a click adds no
 * action of its own.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {

    final iKitabLibrary activity;

    DialogDismissListener2(iKitabLibrary activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
    }
}
