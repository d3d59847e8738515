package com.soldelin.ikitab;

/**
 * Shows how far into the chapter a seek landed, as a percent in the page label; it must run on the
 * UI thread.
 */
class ChapterPercentRunnable implements Runnable {
	final BookReader reader;
	private final int percent;

	ChapterPercentRunnable(BookReader reader, int percent) {
		this.reader = reader;
		this.percent = percent;
	}

	public void run() {
		reader.pageNumberView.setText(percent + "%");
	}
}
