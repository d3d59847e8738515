/*
 * Click handler that starts the iKitabMyLibrary activity from the library's context with request
 * code 0, so the result returns to the library's onActivityResult.
 */
package com.soldelin.ikitab;

import android.content.Intent;
import android.view.View;

class MyLibraryOpener implements View.OnClickListener{
	final iKitabLibrary library;
	
	MyLibraryOpener(iKitabLibrary host){
		library = host;
	}

	 @Override
	 public void onClick(View view) {
		 
		 Intent intent = new Intent(library.context, iKitabMyLibrary.class);

		 library.startActivityForResult(intent, 0);
	 }
}
