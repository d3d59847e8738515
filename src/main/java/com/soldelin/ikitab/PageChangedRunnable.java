/*
 * Updates the reader for a page change. While BookReader.hasResult is false, the raw page number
 * is written into pageNumberView; otherwise the reader recomputes its progress display. The flag
 * is read when the runnable runs, not when it is built.
 */
package com.soldelin.ikitab;

class PageChangedRunnable implements Runnable
{
	private final int page;
	final BookReader reader;

	PageChangedRunnable(final BookReader reader, final int page)
	{
		this.reader = reader;
		this.page = page;
	}

	public void run()
	{
		if (!reader.hasResult)
		{
			System.out.println("pageChanged loading");
			reader.pageNumberView.setText(String.valueOf(page));
		}
		else
		{
			System.out.println("pageChanged NOT loading");
			reader.updatePageProgress();
		}
	}
}
