/*
 * Click handler that shows the host library's searchDialog; the library must have created that
 * dialog before any click arrives.
 */
package com.soldelin.ikitab;

import android.view.View;

class LibraryMenuListener implements View.OnClickListener{
	final iKitabLibrary library;
	
	LibraryMenuListener(iKitabLibrary host){
		library = host;
	}

	 @Override
	   public void onClick(View v) {
		 library.searchDialog.show();
	 }
}
