/*
 * Shows the library's settings dialog on every click; settingsDialog must exist before the first
 * click.
 */
package com.soldelin.ikitab;

import android.view.View;

class LibraryButtonListener implements View.OnClickListener{
	final iKitabLibrary library;
	
	LibraryButtonListener(iKitabLibrary library){
		this.library = library;
	}

	@Override
	public void onClick(View v) {
		library.settingsDialog.show();
	}
}
