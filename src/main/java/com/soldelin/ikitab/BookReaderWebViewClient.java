/*
 * Reacts to page loads and link taps in the book reader's web view. onPageStarted clears the web
 * view's page-calculation flag before each load. onPageFinished either shows a footnote popover
 * for a footnote URL or settles the chapter on a page. It applies, in order, the sepia,
 * previous-chapter, bookmark, note, highlight, scroll and resume states kept on the BookReader,
 * each later step overriding the page set by an earlier one. shouldOverrideUrlLoading consumes
 * footnote links and shows their text in a popover instead of loading them.
 */
package com.soldelin.ikitab;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class BookReaderWebViewClient extends WebViewClient{

	final BookReader reader;

	BookReaderWebViewClient(BookReader bookreader){
		super();
		reader = bookreader;
	}

	public void onPageFinished(WebView view, String url) {
		int page = 1;
		// Dumps the ANR trace file to stdout
		File file = new File("/data/anr/traces.txt");

		try {
			FileInputStream inputStream = new FileInputStream(
					file);
			try {
				String retString = BookReader.readStream(inputStream);
				System.out.println("ret string " + retString);

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// A URL containing "ftn" is read as ...chapter_<n>.htm#ftn<m>. The text after the first
		// "ftn" is the footnote number and the digits between "chapter_" and ".htm#" are the
		// chapter. For example chapter_3.htm#ftn12 gives chapter 3, footnote 12; any other shape
		// makes substring or parseInt throw.
		if(url.contains("ftn")){
			String ftn = url.substring((url.indexOf("ftn")+3));
			int ftnInt = Integer.parseInt(ftn);
			String indexString = url.substring((url.indexOf("chapter_")+8),(url.indexOf(".htm#")));
			int chapterInt = Integer.parseInt(indexString);
			int pIndex = 1;
			String fulltext = reader.getFootnote(chapterInt, ftnInt, pIndex);

			com.ui.popover.view.PopoverView popoverView = new com.ui.popover.view.PopoverView(BookReader.appContext, R.layout.footnote);
			popoverView.setDelegate(BookReader.webView);
			popoverView.setContentSizeForViewInPopover(new Point(300,270));
			ViewGroup parent = (ViewGroup)BookReader.webView.getParent();
			// The popover is anchored to the rectangle of the web view's current touch point.
			Rect coords = new Rect((int)BookReader.webView.getCurrentPointLeft(), (int)BookReader.webView.getCurrentPointTop(), (int)BookReader.webView.getCurrentPointRight(),(int)BookReader.webView.getCurrentPointBottom());
			popoverView.setwebViewContent(fulltext);
			popoverView.showFromRect(parent, coords, 2, true);
		}else{
			System.out.println("onPageFinished!!!!!!!!");
			Log.v("building","readingWV height "+BookReader.webView.getHeight());
			Log.v("building","readingWV width"+BookReader.webView.getWidth());
			Log.v("building","readingWV visibility"+BookReader.webView.getVisibility());
			int currentIndex = BookReader.webView.getCurrentSpineIndex();
			// The page is reset to 1, or kept while sepiaMode is set (the flag is cleared for the
			// next load), and shown with its own bookmark and note state.
			if(!reader.sepiaMode){
				BookReader.webView.setCurrentPage(1);
				reader.goToPage(1);
			}else{
				reader.sepiaMode = false;
				reader.goToPage(BookReader.webView.getCurrentPage());
			}
			// Arriving backwards from the next chapter opens this chapter on its last page. The
			// flag is cleared so later loads start normally.
			if(BookReader.webView.isPreviousCh()){
				System.out.println("isPreviousCh!");
				BookReader.webView.setCurrentPage(BookReader.webView.getPageCount());
				reader.goToPage(BookReader.webView.getCurrentPage());
				BookReader.webView.setPreviousCh(false);
			}
			// Each pending jump clears both the reader's flag and the application's copy, so it
			// fires only once. The target page is capped at the chapter's page count, e.g.
			// bookmarkPage 15 in a 12-page chapter opens page 12.
			if(reader.bookmarkJumpPending){
				System.out.println("bookmarkItem!");
				reader.bookmarkJumpPending = false;
				((iKitabApp)reader.getApplication()).setBookmarkJumpPending(false);

				if(reader.bookmarkPage <= BookReader.webView.getPageCount()){
					BookReader.webView.setCurrentPage(reader.bookmarkPage);
				}else{
					BookReader.webView.setCurrentPage(BookReader.webView.getPageCount());
				}
				reader.goToPage(BookReader.webView.getCurrentPage());

			}
			// A note jump follows the same one-shot, capped rule as the bookmark jump.
			if(reader.noteJumpPending){
				System.out.println("noteItem!");
				reader.noteJumpPending = false;
				((iKitabApp) reader.getApplication()).setNoteJumpPending(false);
				if(reader.notePage <= BookReader.webView.getPageCount()){
					BookReader.webView.setCurrentPage(reader.notePage);
				}else{
					BookReader.webView.setCurrentPage(BookReader.webView.getPageCount());
				}
				reader.goToPage(BookReader.webView.getCurrentPage());


			}
			// A highlight jump is the same one-shot, capped jump, driven by highlightPage.
			if(reader.highlightJumpPending){
				reader.highlightJumpPending = false;
				((iKitabApp) reader.getApplication()).setHighlightJumpPending(false);
				if(reader.highlightPage <= BookReader.webView.getPageCount()){
					BookReader.webView.setCurrentPage(reader.highlightPage);
				}else{
					BookReader.webView.setCurrentPage(BookReader.webView.getPageCount());
				}
				reader.goToPage(BookReader.webView.getCurrentPage());


			}

			if(reader.scrollingTo) {
				System.out.println("scrollTo!");
				reader.scrollingTo = false;
				// Scroll position as a fraction of the chapter, e.g. 0.5 of 12 pages gives page 7 (pages are 1-based).
				int scrollPage = (int) Math.floor(reader.percentChapter * BookReader.webView.getPageCount()) + 1;
				// A percentChapter of 1.0 in a 12-page chapter gives 13, so the result is capped
				// at the last page, 12.
				if(scrollPage > BookReader.webView.getPageCount()){
					scrollPage = BookReader.webView.getPageCount();
				}
				System.out.println("page" + scrollPage);
				System.out.println("percentChap " + reader.percentChapter);
				BookReader.webView.setCurrentPage(scrollPage);
				reader.goToPage(BookReader.webView.getCurrentPage());
			}
			// On resume the last chapter and page stored in bookSession are restored. This step
			// runs after the jumps above, so its page wins when both apply.
			if(reader.reloadPending){
				System.out.println("isresume should go to page");
				reader.reloadPending = false;
				int storedPage = BookReader.bookSession.getLastPage();
				int storedChapter = BookReader.bookSession.getLastChapter();
				// Falls back to the first page when no page was stored
				page = (storedPage != 0)? storedPage: page;

				int currentIndex1 = (storedChapter != 0)? storedChapter: 0;
				BookReader.webView.setCurrentSpineIndex(currentIndex1);
				BookReader.webView.setCurrentPage(page);
				reader.goToPage(BookReader.webView.getCurrentPage());

			}
			// Night mode is reapplied after every page finishes loading by calling the page's
			// makeNightMode script.
			if(reader.nightMode){
				BookReader.webView.loadUrl("javascript:window.makeNightMode();");
			}
			// Highlights are redrawn for the current chapter while spineHasHighlights is set; the
			// flag is not cleared here.
			if(reader.spineHasHighlights){
				BookReader.reapplyHighlights(BookReader.webView.getCurrentSpineIndex());
			}
		}
	}

	public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
		System.out.println("onPageStarted");
		
		// Clears the web view's done-page-calculation flag before the new page renders.
		BookReader.webView.setDonePageCalc(false);

		super.onPageStarted(view, url, favicon);
	}

	public void onReceivedError (WebView view, int errorCode, String description, String failingUrl){
		super.onReceivedError(view,errorCode,description,failingUrl);
		Log.v("building","onReceivedError!!!!!!!!");
	}

	/**
	 * Returning true stops the WebView from loading the link. Every "footnote" or "ftn" link is
	 * consumed, but only "#ftnN" links open a popup (not a back-link such as "#_ftnref2").
	 */
	public boolean shouldOverrideUrlLoading(WebView content, String url){
		boolean tmpReturn = false;
		System.out.println("shouldOverrideUrlLoading");
		// Footnote links are handled here instead of being loaded
		if(url.contains("footnote") || url.contains("ftn")){
			if(!url.contains("footnote") && url.matches(".*#ftn\\d+")){
				String ftn = url.substring((url.indexOf("ftn")+3));
				int ftnInt = Integer.parseInt(ftn);


				// For example .../chapter_4.htm#ftn7 gives chapter 4 and footnote 7. A URL without
				// "chapter_" or ".htm#" makes substring or parseInt throw.
				String indexString = url.substring((url.indexOf("chapter_")+8),(url.indexOf(".htm#")));
				int chapterInt = Integer.parseInt(indexString);
				int pIndex = 1;

				String fulltext = reader.getFootnote(chapterInt, ftnInt, pIndex);

				com.ui.popover.view.PopoverView popoverView = new com.ui.popover.view.PopoverView(BookReader.appContext, R.layout.footnote);
				popoverView.setDelegate(BookReader.webView);
				popoverView.setContentSizeForViewInPopover(new Point(300,270));
				ViewGroup parent = (ViewGroup)BookReader.webView.getParent();
				// showFromRect takes the anchor in screen coordinates: the 300 by 270 popover is
				// fitted above a point 135 below the centre of the web view's parent on screen.
				Rect frame = com.ui.popover.view.PopoverView.getScreenRect(parent);
				Rect coords = new Rect(frame.centerX(), frame.centerY() + 135, frame.centerX(), frame.centerY() + 135);
				popoverView.setwebViewContent(fulltext);
				popoverView.showFromRect(parent, coords, 2, true);
				System.out.println("tried to return 1");
			}
			tmpReturn = true;
		}else{
			System.out.println("does not contain url");
		}
		
		return tmpReturn;
		
	}
}
