// Stand-in for the drag-and-drop library's drag controller (com.blahti.drag.DragController): starts
// a drag of a view, moves the view with the finger, and on release drops it on the drop target (a
// DragLayer) under the finger, or puts it back when there is none; tells its drag listener when the
// drag starts and ends. Written from its callers in com.lanrito.androidwebviewselection.
package com.blahti.drag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DragController {

	/** The drag action that moves the view. */
	public static final int DRAG_ACTION_MOVE = 0;

	private DragListener listener;

	private final ArrayList<DragLayer> dropTargets = new ArrayList<DragLayer>();

	private float downX, downY;

	private View dragView;

	private int startLeft, startTop, offsetX, offsetY;

	public DragController(Context context) {
	}

	/** Sets the listener told when a drag starts and ends. */
	public void setDragListener(DragListener listener) {
		this.listener = listener;
	}

	/** Adds a view that takes dropped views. */
	public void addDropTarget(DragLayer target) {
		dropTargets.add(target);
	}

	/** Starts dragging view (a child of a DragLayer) from the point last pressed. */
	public void startDrag(View view, DragSource source, Object info, int action) {
		MyAbsoluteLayout.LayoutParams params = (MyAbsoluteLayout.LayoutParams) view.getLayoutParams();
		dragView = view;
		startLeft = params.x;
		startTop = params.y;
		offsetX = (int) downX - params.x;
		offsetY = (int) downY - params.y;
		if (listener != null)
			listener.onDragStart(source, info, action);
	}

	boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			return false;
		}
		return onTouchEvent(event);
	}

	boolean onTouchEvent(MotionEvent event) {
		if (dragView == null)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			moveTo((int) event.getX() - offsetX, (int) event.getY() - offsetY);
			break;
		case MotionEvent.ACTION_UP:
			drop(event);
			break;
		case MotionEvent.ACTION_CANCEL:
			moveTo(startLeft, startTop);
			endDrag();
			break;
		}
		return true;
	}

	private void moveTo(int left, int top) {
		MyAbsoluteLayout.LayoutParams params = (MyAbsoluteLayout.LayoutParams) dragView.getLayoutParams();
		params.x = left;
		params.y = top;
		dragView.requestLayout();
	}

	private void drop(MotionEvent event) {
		int[] location = new int[2];
		for (DragLayer target : dropTargets) {
			target.getLocationOnScreen(location);
			int x = (int) event.getRawX() - location[0];
			int y = (int) event.getRawY() - location[1];
			if (target == dragView.getParent() && x >= 0 && y >= 0 && x < target.getWidth()
					&& y < target.getHeight()) {
				target.onDrop(dragView, x - offsetX, y - offsetY);
				endDrag();
				return;
			}
		}
		moveTo(startLeft, startTop);
		endDrag();
	}

	private void endDrag() {
		dragView = null;
		if (listener != null)
			listener.onDragEnd();
	}
}
