/*
 * Long-press listener that stores the pressed view as library.imageView and shows the delete
 * dialog. The view must be an ImageView for the cast, and returning true marks the long press as
 * handled.
 */
package com.soldelin.ikitab;

import android.view.View;
import android.widget.ImageView;

class ShowBookMenuOnLongClick implements View.OnLongClickListener {

    final iKitabMyLibrary library;

    ShowBookMenuOnLongClick(iKitabMyLibrary lib) {
        super();
        library = lib;
    }

    public boolean onLongClick(View view) {
        library.imageView = (ImageView) view;
        library.deleteDialog.show();
        return true;
    }
}
