package com.lanrito.androidwebviewselection;

import android.os.Handler;
import android.os.Message;

/**
 * Leaves selection mode on the view's thread: closes the menu, clears the page's selection and
 * takes the handles away.
 */
class EndSelectionHandler extends Handler {
	final BTWebView webView;

	EndSelectionHandler(BTWebView webView) {
		this.webView = webView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (webView.contextMenu != null) {
			webView.contextMenu.dismiss();
		}
		webView.handleRect = null;
		webView.activeHandle = -1;
		webView.loadUrl("javascript: android.selection.clearSelection();");
		webView.removeView(webView.dragLayer);
	}
}
