/*
 * Long-press on a book image: it records the ImageView on the library and shows deleteDialog;
 * returning true consumes the press.
 */
package com.soldelin.ikitab;

import android.view.View;
import android.widget.ImageView;

class MyLibraryCoverLongClickListener implements View.OnLongClickListener {
	final iKitabMyLibrary library;

	MyLibraryCoverLongClickListener(iKitabMyLibrary library) {
		this.library = library;
	}

	public boolean onLongClick(View v) {
		library.imageView = ((ImageView) v);
		library.deleteDialog.show();
		return true;
	}
}
