package com.lanrito.androidwebviewselection;

import android.view.MotionEvent;
import android.view.View;

/**
 * Starts dragging a selection handle when it is pressed; the handle's tag (0 start, 1 end) says
 * which end of the selection moves.
 */
class HandleTouchListener implements View.OnTouchListener {
	final BTWebView webView;

	HandleTouchListener(BTWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		webView.activeHandle = ((Integer) v.getTag()).intValue();
		return webView.startDrag(v);
	}
}
