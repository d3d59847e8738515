/*
 * Runnable that shows a text as the reader's chapter title, turning each newline into a space.
 */
package com.soldelin.ikitab;

class ReaderTextUpdater
implements Runnable {
	private final String text;
	final BookReader reader;
	
	ReaderTextUpdater (BookReader reader, final String text) {
		this.reader = reader;
		this.text = text;
	}
	
	public void run () {
		this.reader.chapterTitleView.setText (this.text.replace ("\n", " "));
	}
}
