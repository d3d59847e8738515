/*
 * A do-nothing dialog button listener; it keeps the library activity reference, but its onClick
 * ignores both arguments.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class EmptyDialogClickListenerA implements DialogInterface.OnClickListener {

    final iKitabMyLibrary library;

    EmptyDialogClickListenerA(iKitabMyLibrary lib) {
        super();
        library = lib;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
