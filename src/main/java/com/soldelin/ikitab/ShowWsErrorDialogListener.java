/*
 * When its dialog button is pressed, opens dialog 5 on sampleBooksActivity, chaining one dialog
 * into the next.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class ShowWsErrorDialogListener implements DialogInterface.OnClickListener
{
	final sampleBooksActivity activity;

	ShowWsErrorDialogListener(final sampleBooksActivity listener)
	{
		this.activity = listener;
	}

	public void onClick(DialogInterface dialogInterface, int i)
	{
		activity.showDialog(5);
	}
}
