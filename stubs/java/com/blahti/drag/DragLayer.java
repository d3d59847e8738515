// Stand-in for the drag-and-drop library's drag layer (com.blahti.drag.DragLayer): a view group that
// places each child at its absolute position (g.a, g.b), passes touches to its drag controller
// while a child is dragged, and takes the dragged child where it is dropped. Used in XML as the
// root of the selection-handle layout. Written from its callers in com.lanrito.androidwebviewselection.
package com.blahti.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DragLayer extends ViewGroup implements c {

	private a_2 dragController;

	public DragLayer(Context context) {
		super(context);
	}

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragController(a_2 controller) {
		dragController = controller;
	}

	/** Puts a dropped child at (left, top). */
	void onDrop(View view, int left, int top) {
		g params = (g) view.getLayoutParams();
		params.a = left;
		params.b = top;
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
			g params = (g) child.getLayoutParams();
			width = Math.max(width, params.a + child.getMeasuredWidth());
			height = Math.max(height, params.b + child.getMeasuredHeight());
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
			g params = (g) child.getLayoutParams();
			int left = getPaddingLeft() + params.a;
			int top = getPaddingTop() + params.b;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new g(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new g(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
		return new g(params);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
		return params instanceof g;
	}
}
