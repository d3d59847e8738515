/*
 * On any dialog click, asks the iKitabApp application whether the Arabic UI is on, then shows
 * dialog id 5 on the library if so, otherwise id 22.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class PremiumCheckDialogListenerG implements DialogInterface.OnClickListener
{
  final iKitabMyLibrary library;

  PremiumCheckDialogListenerG( iKitabMyLibrary library )
  {
    this.library = library;
  }


  @Override
  public void onClick( DialogInterface dialog, int which )
  {
    iKitabApp appState = (iKitabApp) library.getApplication();
    if ( appState.getArabicUi() )
    {
      library.showDialog( 5 );
    }
    else
      library.showDialog( 22 );
  }

}
