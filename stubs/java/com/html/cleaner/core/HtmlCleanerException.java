// Stand-in for the outside HTML cleaner's error (com.html.cleaner.core.HtmlCleanerException): the
// markup could not be cleaned. Written from its callers in this project.
package com.html.cleaner.core;

public class HtmlCleanerException extends Exception {

	public HtmlCleanerException(String message, Throwable cause) {
		super(message, cause);
	}
}
