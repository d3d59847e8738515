/*
 * Click handler that sets the library's busy flag, then calls performOrderBooks and then
 * loadBookedBooks, in that order, on the UI thread.
 */
package com.soldelin.ikitab;

import android.view.View;

class RefreshClickListener implements View.OnClickListener{
	final iKitabMyLibrary library;
	RefreshClickListener(iKitabMyLibrary iKitabMyLibrary) {
		library = iKitabMyLibrary;
	}

	public void onClick(View view) {
		library.busy = true;
		
		library.performOrderBooks();
		library.loadBookedBooks();
		

	}

}
