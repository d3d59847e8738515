/*
 * Tells the library's mAdapter3 its data changed. BookOptionsClickListener posts it after removing
 * a book.
 */
package com.soldelin.ikitab;

class RefreshShelfRunnable implements Runnable
{
	final BookOptionsClickListener holder;

	RefreshShelfRunnable(BookOptionsClickListener holder)
	{
		this.holder = holder;
	}
	@Override
	public void run() {
		holder.library.mAdapter3.notifyDataSetChanged();
	}
}
