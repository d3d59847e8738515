// Stand-in for the pinned-header list library's adapter (com.foound.widget.AmazingAdapter): a list
// adapter whose items fall into sections (e.g. search hits by chapter); it fills the header view
// that the list pins at its top with the section of a given item. Written from its callers in
// com.soldelin.ikitab (SearchActivity, SearchResultAdapter).
package com.foound.widget;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class AmazingAdapter extends BaseAdapter {

	/** Shows, in the pinned header view, the section of the item at position. */
	public abstract void configurePinnedHeader(View header, int position);
}
