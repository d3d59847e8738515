package com.lanrito.androidwebviewselection;

import android.os.Handler;
import android.os.Message;

/**
 * Places the handles on the selection: the start handle on its top left corner, the end handle on
 * its bottom right corner. BTWebView.onDragEnd() reads the same positions back when a drag ends.
 */
class DrawSelectionHandler extends Handler {
	final BTWebView webView;

	DrawSelectionHandler(BTWebView webView) {
		this.webView = webView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (webView.handleRect == null) {
			return;
		}
		com.blahti.drag.MyAbsoluteLayout.LayoutParams startLayout = (com.blahti.drag.MyAbsoluteLayout.LayoutParams) webView.startHandle.getLayoutParams();
		startLayout.x = webView.handleRect.left;
		startLayout.y = webView.handleRect.top;
		com.blahti.drag.MyAbsoluteLayout.LayoutParams endLayout = (com.blahti.drag.MyAbsoluteLayout.LayoutParams) webView.endHandle.getLayoutParams();
		endLayout.x = webView.handleRect.right;
		endLayout.y = webView.handleRect.bottom;
		webView.dragLayer.requestLayout();
	}
}
