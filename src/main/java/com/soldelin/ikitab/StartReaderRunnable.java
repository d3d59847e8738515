package com.soldelin.ikitab;

import android.content.Intent;

class StartReaderRunnable implements Runnable
{
	final OpenBookRunnable2 parent;

	StartReaderRunnable(OpenBookRunnable2 parent)
	{
		this.parent = parent;
	}

	/**
	 * Request code 0 sends the reader's result to this activity's onActivityResult.
	 */
	public void run()
	{
		// Start the reader activity when done.
		final Intent intent = new Intent(parent.parent.activity.context,
				BookReader.class);
		// Start the activity.
		parent.parent.activity.startActivityForResult(intent, 0);
	}
}
