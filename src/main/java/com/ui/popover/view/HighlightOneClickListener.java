/*
 * On click, asks the WebView page to highlight occurrence 1 and to send out its HTML, then loads
 * the current book section from disk as text. It resolves a spine item ref from popover.queryMode
 * through colorCallback and maps that item's idref to a manifest entry through modeCallback. It
 * then joins popover.searchQuery and the entry's href into a file path. The file's body is turned
 * into plain text and searched for a highlight marker.
 */
package com.ui.popover.view;

import android.text.Html;
import android.view.View;
import android.webkit.WebView;

import com.html.cleaner.core.HtmlCleaner;
import com.html.cleaner.core.HtmlCleanerException;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

class HighlightOneClickListener implements View.OnClickListener {
	final PopoverView popover;
	private final WebView webView;

	HighlightOneClickListener(PopoverView popover, WebView popoverWebview) {
		this.popover = popover;
		webView = popoverWebview;
	}

	@Override
	public void onClick(View v) {
		System.out.println("setOnClickListener////// button clicked");
		webView.loadUrl("javascript:window.MyApp_HighlightThisOccurenceOfString(1);");
		webView.loadUrl("javascript:window.HTMLOUT.showHTML('<html>'"
				+ " + out2 + '</html>');");
		System.out.println("setOnClickListener////// spine"
				+ popover.queryMode);
		System.out.println("setOnClickListener////// bookSpine"
				+ popover.colorCallback);
		com.soldelin.sdl.epub.SpineItemRef spItem = popover.colorCallback
				.getItemRef(popover.queryMode);
		System.out.println("setOnClickListener////// spItem" + spItem);
		System.out.println("setOnClickListener////// bookManifest"
				+ popover.modeCallback);
		com.soldelin.sdl.epub.ManifestItem manItem = popover.modeCallback
				.getItem(spItem.getIdRef());
		System.out.println("setOnClickListener////// manItem" + manItem);

		System.out.println("setOnClickListener////// itemPath");
		// For example, searchQuery "/books/a" and href "text/ch1.xhtml" give
		// "/books/a/text/ch1.xhtml".
		String itempath = popover.searchQuery + "/" + manItem.getHref();

		Document doc = com.soldelin.ikitab.BookReader.parseXmlFile(new File(
				itempath));
		doc.getDocumentElement().normalize();
		System.out.println("setOnClickListener////// bodyNode");

		// Only the first body element is used; its children are serialized to a string.
		Node body = doc.getElementsByTagName("body").item(0);
		String bodyXml = com.soldelin.ikitab.BookReader.nodeChildrenToString(body);

		HtmlCleaner cln = new HtmlCleaner(8);
		try {
			// If cleaning throws, the catch only prints the trace, so bodyXml keeps the uncleaned
			// serialized body.
			bodyXml = Html.fromHtml(cln.clean(bodyXml)).toString();
		} catch (HtmlCleanerException e1) {
			e1.printStackTrace();
		}
		int locationOfSelection = 0;
		System.out.println("setOnClickListener////// locationOfSelection");

		// locationOfSelection is still 0 at this point, so the string searched for is
		// "MyAppHighlight0".
		locationOfSelection = bodyXml.indexOf("MyAppHighlight"
				+ String.valueOf(locationOfSelection));

	}
}
