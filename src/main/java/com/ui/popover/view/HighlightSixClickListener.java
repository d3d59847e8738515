/*
 * On click, runs two JavaScript calls in the given WebView: one asks the page's
 * MyApp_HighlightThisOccurenceOfString for occurrence 6, and the next passes the page variable
 * out2, wrapped in html tags, to HTMLOUT.showHTML.
 */
package com.ui.popover.view;

import android.view.View;
import android.webkit.WebView;

class HighlightSixClickListener implements View.OnClickListener {
	final PopoverView popover;
	private final WebView webView;

	HighlightSixClickListener(PopoverView popover, WebView popoverWebview) {
		this.popover = popover;
		webView = popoverWebview;
	}

	@Override
	public void onClick(View v) {
		System.out.println("setOnClickListener////// button clicked");
		webView.loadUrl("javascript:window.MyApp_HighlightThisOccurenceOfString(6);");
		webView.loadUrl("javascript:window.HTMLOUT.showHTML('<html>'"
				+ " + out2 + '</html>');");

	}
}
