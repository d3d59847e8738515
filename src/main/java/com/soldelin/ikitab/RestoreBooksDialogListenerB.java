package com.soldelin.ikitab;

import android.content.DialogInterface;

/**
 * A restoreBooksActivity dialog button listener with an empty onClick; the dialog closes on the
 * press without further action.
 */
class RestoreBooksDialogListenerB implements DialogInterface.OnClickListener
{
	final restoreBooksActivity activity;

	RestoreBooksDialogListenerB(final restoreBooksActivity listener)
	{
		this.activity = listener;
	}

	public void onClick(DialogInterface dialogInterface, int i)
	{
		// Just dismiss the dialog.
	}
}
