/*
 * Posted by SignInTask when the reply cannot be parsed: re-enables the sign-in button, hides the
 * progress dialog and shows dialog 5.
 */
package com.soldelin.ikitab;

import android.widget.Button;

class ParserErrorRunnable implements Runnable{
	final SignInTask task;
	private final Button button;
	
	ParserErrorRunnable(SignInTask task, Button button){
		this.task = task;
		this.button = button;
	}

	@Override
	public void run() {
    	button.setEnabled(true);
    	task.parent.activity.progressDialog.hide();
    	task.parent.activity.showDialog(5);
	}

}
