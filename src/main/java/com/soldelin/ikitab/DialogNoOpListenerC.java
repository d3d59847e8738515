/*
 * Dialog click listener whose onClick does nothing; it only stores the iKitabMyLibrary instance
 * given to its constructor.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class DialogNoOpListenerC implements DialogInterface.OnClickListener
{
  final iKitabMyLibrary library;

  DialogNoOpListenerC( iKitabMyLibrary library )
  {
    this.library = library;
  }


  @Override
  public void onClick( DialogInterface dialog, int which )
  {
  }

}
