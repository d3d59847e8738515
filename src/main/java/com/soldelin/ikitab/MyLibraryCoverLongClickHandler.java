/*
 * Long-press on a cover: it records the pressed ImageView in the library and shows the delete
 * dialog, consuming the event.
 */
package com.soldelin.ikitab;

import android.view.View;
import android.widget.ImageView;

class MyLibraryCoverLongClickHandler implements View.OnLongClickListener{
	final MyLibraryCoverLoader loader;
	
	MyLibraryCoverLongClickHandler(MyLibraryCoverLoader loader) {
		this.loader = loader;
	}

	public boolean onLongClick(View v) {
		loader.library.imageView = ((ImageView) v);
		loader.library.deleteDialog.show();
		return true;
	}
}
