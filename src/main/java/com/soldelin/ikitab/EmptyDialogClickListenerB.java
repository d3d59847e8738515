/*
 * A dialog button listener whose onClick does nothing; the stored library reference is not read by
 * this code.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class EmptyDialogClickListenerB implements DialogInterface.OnClickListener {

    final iKitabMyLibrary library;

    EmptyDialogClickListenerB(iKitabMyLibrary lib) {
        super();
        library = lib;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
