package com.soldelin.ikitab;

import android.content.DialogInterface;

/**
 * An empty-bodied button listener for a restoreBooksActivity dialog, so pressing the button just
 * lets the dialog close.
 */
class RestoreBooksDialogListenerC implements DialogInterface.OnClickListener
{
	final restoreBooksActivity activity;

	RestoreBooksDialogListenerC(final restoreBooksActivity listener)
	{
		this.activity = listener;
	}

	public void onClick(DialogInterface dialogInterface, int i)
	{
		// Just dismiss the dialog.
	}
}
