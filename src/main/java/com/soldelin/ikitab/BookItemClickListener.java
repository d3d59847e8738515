package com.soldelin.ikitab;

import android.app.Activity;
import android.view.View;

class BookItemClickListener implements View.OnClickListener {
    final BookListAdapter2 adapter;

    BookItemClickListener(BookListAdapter2 adapter) {
        this.adapter = adapter;
    }

    /**
     * A click closes the screen the adapter belongs to.
     */
    public void onClick(View view) {
        System.out.println("clicked");
        ((Activity) adapter.context).finish();

    }
}
