package com.soldelin.ikitab;

import android.content.DialogInterface;

/**
 * A sampleBooksActivity dialog button listener with an empty onClick; the dialog simply closes
 * when pressed.
 */
class SampleBooksDialogListenerB implements DialogInterface.OnClickListener
{
	final sampleBooksActivity activity;

	SampleBooksDialogListenerB(final sampleBooksActivity listener)
	{
		this.activity = listener;
	}

	public void onClick(final DialogInterface dialogInterface, final int arg1)
	{
		// Just dismiss the dialog.
	}
}
