package com.lanrito.androidwebviewselection;

import menu.popup.quickaction.QuickActionMenu;

/**
 * Handles the selection menu: item 1 looks the selected word up in the dictionary, item 2 opens
 * the highlight colour popover. The selected text is kept in webView.selectedWord for both.
 */
class PopoverMenuListener implements QuickActionMenu.OnActionItemClickListener {
	final BTWebView webView;

	PopoverMenuListener(BTWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onItemClick(QuickActionMenu source, int pos, int actionId) {
		// selectionChanged hands the selected text on as its second value.
		webView.selectedWord = webView.selectionText;
		if (actionId == 1) {
			webView.post(new StemSearchTask(this));
		} else if (actionId == 2) {
			webView.post(new RetryLookupTask(this));
		}
	}
}
