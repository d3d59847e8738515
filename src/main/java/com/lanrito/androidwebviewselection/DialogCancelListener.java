/*
 * Calling cancel rather than dismiss also runs any OnCancelListener the dialog has. onClick never
 * reads the stored PopoverMenuListener.
 */
package com.lanrito.androidwebviewselection;

import android.content.DialogInterface;

/**
 * OnClickListener that cancels the dialog
 */
class DialogCancelListener implements DialogInterface.OnClickListener {

    final PopoverMenuListener owner;

    DialogCancelListener(PopoverMenuListener inst) {
        owner = inst;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
