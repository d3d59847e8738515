/*
 * When run, tells the library's bookListAdapter that its data changed so the list redraws.
 */
package com.soldelin.ikitab;

class NotifyAdapterRunnable implements Runnable
{
  final iKitabMyLibrary library;

  NotifyAdapterRunnable( iKitabMyLibrary library )
  {
    this.library = library;
  }


  @Override
  public void run()
  {
    library.bookListAdapter.notifyDataSetChanged();
  }

}
