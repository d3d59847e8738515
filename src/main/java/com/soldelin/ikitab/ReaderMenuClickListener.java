/*
 * Calls the reader's openSearch on every click, whichever view was clicked.
 */
package com.soldelin.ikitab;

import android.view.View;

class ReaderMenuClickListener implements View.OnClickListener{
	final BookReader reader;
	
	ReaderMenuClickListener(final BookReader reader) {
		this.reader = reader;
	}

	public void onClick(View v) {
		reader.openSearch();		
	}
}
