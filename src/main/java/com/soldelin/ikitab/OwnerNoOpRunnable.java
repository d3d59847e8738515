/*
 * Runnable that does nothing when run; it only holds its BookSyncTask owner.
 */
package com.soldelin.ikitab;

class OwnerNoOpRunnable implements Runnable
{
  final BookSyncTask owner;
  
  OwnerNoOpRunnable( BookSyncTask owner )
  {
    this.owner = owner;
  }
  @Override
  public void run()
  {
  }
}
