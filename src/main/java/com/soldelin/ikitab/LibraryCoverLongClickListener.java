package com.soldelin.ikitab;

import android.view.View;
import android.widget.ImageView;

class LibraryCoverLongClickListener implements View.OnLongClickListener {
	final iKitabLibrary library;

	LibraryCoverLongClickListener(iKitabLibrary library) {
		this.library = library;
	}

	/**
	 * Remembers the pressed cover for the book menu (BookOptionsClickListener). Returning true
	 * consumes the long press.
	 */
	public boolean onLongClick(View v) {
		library.pictureView = ((ImageView) v);
		library.deleteDialog.show();
		return true;
	}
}
