/*
 * Empty dialog button handler: a click on its button runs no code of its own.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class NoOpDialogListener9 implements android.content.DialogInterface.OnClickListener {
    final iKitab kitab;


    NoOpDialogListener9(iKitab kitab) {
        this.kitab = kitab;
    }

    public void onClick(DialogInterface dialog, int id) {
    }
}
