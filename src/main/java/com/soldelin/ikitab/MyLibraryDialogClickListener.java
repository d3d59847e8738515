/*
 * Click handler that shows the library's settings dialog.
 */
package com.soldelin.ikitab;

import android.view.View;

class MyLibraryDialogClickListener implements View.OnClickListener {
	final iKitabMyLibrary library;

	MyLibraryDialogClickListener(iKitabMyLibrary library) {
		this.library = library;
	}

	public void onClick(View v) {
		library.settingsDialog.show();
	}
}
