package com.lanrito.androidwebviewselection;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

/**
 * Enters selection mode on the view's thread: lays the drag layer, which holds the two handles,
 * over the whole page content.
 */
class StartSelectionHandler extends Handler {
	final BTWebView webView;

	StartSelectionHandler(BTWebView webView) {
		this.webView = webView;
	}

	@Override
	public void handleMessage(Message msg) {
		// Nothing to show until the page has reported a selection.
		if (webView.handleRect == null || webView.isInSelectionMode()) {
			return;
		}
		int width = Math.max(webView.getWidth(), webView.contentWidth);
		int height = Math.max(webView.getHeight(), (int) (webView.getContentHeight() * webView.getScale()));
		webView.addView(webView.dragLayer, new ViewGroup.LayoutParams(width, height));
	}
}
