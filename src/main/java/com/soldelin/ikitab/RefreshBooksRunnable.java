/*
 * Notifies mAdapter5 that its data changed, reaching the library through the listener that posted
 * it.
 */
package com.soldelin.ikitab;

class RefreshBooksRunnable implements Runnable
{
	final BookOptionsClickListener holder;

	RefreshBooksRunnable(BookOptionsClickListener holder)
	{
		this.holder = holder ;
	}
	@Override
	public void run() {
		holder.library.mAdapter5.notifyDataSetChanged();
	}
}
