package com.soldelin.ikitab;

import android.content.DialogInterface;

/**
 * Dialog button listener for sampleBooksActivity whose onClick does nothing, so the press only
 * closes the dialog.
 */
class SampleBooksDialogListenerA implements DialogInterface.OnClickListener
{
	final sampleBooksActivity activity;

	SampleBooksDialogListenerA(final sampleBooksActivity listener)
	{
		this.activity = listener;
	}

	public void onClick(DialogInterface dialogInterface, int i)
	{
		// Just dismiss the dialog.
	}
}
