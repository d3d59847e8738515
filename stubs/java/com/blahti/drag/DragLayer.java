// Stand-in for the drag-and-drop library's drag layer (com.blahti.drag.DragLayer): a view group that
// places each child at its absolute position (MyAbsoluteLayout.LayoutParams x, y), passes touches to
// its drag controller while a child is dragged, and takes the dragged child where it is dropped. Used
// in XML as the root of the selection-handle layout. Written from its callers in
// com.lanrito.androidwebviewselection.
package com.blahti.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DragLayer extends ViewGroup implements DragSource {

	private DragController dragController;

	public DragLayer(Context context) {
		super(context);
	}

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragController(DragController controller) {
		dragController = controller;
	}

	/** Puts a dropped child at (left, top). */
	void onDrop(View view, int left, int top) {
		MyAbsoluteLayout.LayoutParams params = (MyAbsoluteLayout.LayoutParams) view.getLayoutParams();
		params.x = left;
		params.y = top;
		requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return dragController != null && dragController.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return dragController != null && dragController.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int width = 0, height = 0;
		for (int index = 0; index < getChildCount(); index++) {
			View child = getChildAt(index);
			if (child.getVisibility() == GONE)
				continue;
			MyAbsoluteLayout.LayoutParams params = (MyAbsoluteLayout.LayoutParams) child.getLayoutParams();
			width = Math.max(width, params.x + child.getMeasuredWidth());
			height = Math.max(height, params.y + child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int index = 0; index < getChildCount(); index++) {
			View child = getChildAt(index);
			if (child.getVisibility() == GONE)
				continue;
			MyAbsoluteLayout.LayoutParams params = (MyAbsoluteLayout.LayoutParams) child.getLayoutParams();
			int left = getPaddingLeft() + params.x;
			int top = getPaddingTop() + params.y;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MyAbsoluteLayout.LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MyAbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
		return new MyAbsoluteLayout.LayoutParams(params);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
		return params instanceof MyAbsoluteLayout.LayoutParams;
	}
}
