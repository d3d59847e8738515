package com.lanrito.androidwebviewselection;

import android.content.Context;

/**
 * The JavaScript bridge the page's selection script calls, under the name "TextSelection". Each
 * call is handed on to the ResultCallback.
 */
public class TextSelectionJavascriptInterface {
	final ResultCallback listener;

	TextSelectionJavascriptInterface(Context context, ResultCallback listener) {
		this.listener = listener;
	}

	String getInterfaceName() {
		return "TextSelection";
	}

	public void jsError(String error) {
		listener.showError(error);
	}

	public void startSelectionMode() {
		listener.onStart();
	}

	public void endSelectionMode() {
		listener.onFinished();
	}

	public void selectionChanged(String range, String text, String handleBounds, String menuBounds) {
		listener.showResult(range, text, handleBounds, menuBounds);
	}

	public void setContentWidth(float contentWidth) {
		listener.setProgress(contentWidth);
	}
}
