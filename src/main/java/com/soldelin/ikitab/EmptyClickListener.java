/*
 * Dialog button handler that does nothing on click, so pressing the button only closes its dialog;
 * the library reference is stored but not read.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    final iKitabMyLibrary library;
    
    EmptyClickListener(iKitabMyLibrary myLibrary) {
        library = myLibrary;        
    }      
    
    @Override
    public void onClick(DialogInterface dialog, int id) {      
    }
}
