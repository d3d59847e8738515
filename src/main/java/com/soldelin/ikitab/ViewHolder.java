/*
 * Caches one list row's two TextViews, so BookListAdapter2 looks them up once per inflated row.
 */
package com.soldelin.ikitab;

import android.widget.TextView;

public class ViewHolder {
    final BookListAdapter2 owner;
    TextView percentText;
    TextView titleText;

    public ViewHolder(BookListAdapter2 owner) {
        this.owner = owner;
    }
}
