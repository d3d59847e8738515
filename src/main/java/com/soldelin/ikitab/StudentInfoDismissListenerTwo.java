/*
 * Dialog click listener bound to a studentInfoActivity. Its onClick body is empty, so a click runs
 * nothing here.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;

class StudentInfoDismissListenerTwo implements DialogInterface.OnClickListener {
	final studentInfoActivity activity;
	
	StudentInfoDismissListenerTwo(final studentInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
