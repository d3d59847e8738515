package com.soldelin.ikitab;

/**
 * Runnable whose run does nothing; it only holds its owner.
 */
class OwnerNoOpRunnable implements Runnable
{
  final LibraryBase owner;
  
  OwnerNoOpRunnable( LibraryBase owner )
  {
    this.owner = owner;
  }
  @Override
  public void run()
  {
  }
}
