// Stand-in for the drag-and-drop library's absolute layout parameters
// (com.blahti.drag.MyAbsoluteLayout.LayoutParams): a child's size and its position x and y in pixels
// inside a DragLayer. In XML the position comes from android:layout_x / android:layout_y. Only the
// layout parameters are stood in for; the DragLayer stand-in places its children itself. Written from
// its callers in com.lanrito.androidwebviewselection.
package com.blahti.drag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MyAbsoluteLayout {

	public static class LayoutParams extends ViewGroup.LayoutParams {

		/** x of the child's left edge, in pixels. */
		public int x;

		/** y of the child's top edge, in pixels. */
		public int y;

		public LayoutParams(int width, int height, int x, int y) {
			super(width, height);
			this.x = x;
			this.y = y;
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			TypedArray values = context.obtainStyledAttributes(attrs,
					new int[] { android.R.attr.layout_x, android.R.attr.layout_y });
			x = values.getDimensionPixelOffset(0, 0);
			y = values.getDimensionPixelOffset(1, 0);
			values.recycle();
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
