/*
 * View click listener that shows the library's searchDialog each time the view is clicked, and
 * does nothing else.
 */
package com.soldelin.ikitab;

import android.view.View;

class ShowProgressDialogClickListener implements View.OnClickListener
{
  final iKitabMyLibrary library;

  ShowProgressDialogClickListener( iKitabMyLibrary library )
  {
    this.library = library;
  }

  @Override
  public void onClick( View view )
  {
    library.searchDialog.show();
  }

}
