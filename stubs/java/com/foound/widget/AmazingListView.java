// Stand-in for the pinned-header list library's list view (com.foound.widget.AmazingListView): a
// ListView that draws a header view over its top showing the section of the first visible item
// (its AmazingAdapter fills the header). Used in XML as the list of the content-search screen.
// Written from its callers in com.soldelin.ikitab (SearchActivity, SearchResultAdapter).
package com.foound.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AmazingListView extends ListView {

	private View pinnedHeader;

	public AmazingListView(Context context) {
		super(context);
	}

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		pinnedHeader = view;
		if (pinnedHeader != null)
			setFadingEdgeLength(0);
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		if (pinnedHeader == null || !(adapter instanceof AmazingAdapter) || adapter.getCount() == 0
				|| getChildCount() == 0)
			return;
		((AmazingAdapter) adapter).configurePinnedHeader(pinnedHeader, getFirstVisiblePosition());
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
		pinnedHeader.draw(canvas);
	}
}
