package com.soldelin.ikitab;

import android.view.View;

class BookItemClickListener implements View.OnClickListener {
    final BookListAdapter2 adapter;

    BookItemClickListener(BookListAdapter2 adapter) {
        this.adapter = adapter;
    }

    /**
     * The adapter's context must be a searchListActivity or the cast throws. A click closes that
     * screen.
     */
    public void onClick(View view) {
        System.out.println("clicked");
        ((searchListActivity) adapter.context).finish();

    }
}
