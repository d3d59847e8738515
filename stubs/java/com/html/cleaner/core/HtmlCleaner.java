// Stand-in for the outside HTML cleaner the code calls (com.html.cleaner.core.HtmlCleaner, also named
// com.cleaner.html.util.HtmlCleaner, com.markup.html.clean.HtmlCleaner and com.c.a.b.a_2): turns a
// chapter's body markup, as found in the book, into well-formed HTML (tags closed and nested,
// attributes quoted, entities kept), one block per line, nested blocks indented. Hands the work on
// to jsoup. Written from its callers in this project.
package com.html.cleaner.core;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HtmlCleaner {

	private final int indent;

	/** indent: the number of spaces each nested block is indented by in the cleaned markup. */
	public HtmlCleaner(int indent) {
		this.indent = indent;
	}

	/** The cleaned form of a body fragment (the markup inside body). */
	public String clean(String html) throws HtmlCleanerException {
		try {
			Document document = Jsoup.parseBodyFragment(html);
			document.outputSettings().prettyPrint(true).indentAmount(indent);
			return document.body().html();
		} catch (RuntimeException e) {
			throw new HtmlCleanerException("cannot clean markup", e);
		}
	}
}
