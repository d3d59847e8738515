/*
 * Full-text search over the chapters of an unpacked EPUB book, with results shown in a list that
 * has a pinned header. onClick starts a search only when the input holds at least two characters.
 * It normalizes the query, shows the progress bar and hands the activity to a new
 * SearchIndexThread. searchBook does the work for one spine entry: it turns the chapter's HTML
 * into plain text with the listed Arabic marks removed, then returns one SearchHit per occurrence
 * with a snippet, a page number and the hit's position as a fraction of the chapter. The progress
 * bar's visibility and the inProgress flag change together through showProgress and hideProgress.
 */
package com.soldelin.ikitab;

import android.app.ListActivity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.foound.widget.AmazingListView;
import com.soldelin.sdl.epub.EpubBook;
import com.soldelin.sdl.epub.ManifestItem;
import com.soldelin.sdl.epub.ManifestMap;
import com.soldelin.sdl.epub.Spine;
import com.soldelin.sdl.epub.SpineItemRef;

import java.io.File;
import java.util.ArrayList;

public class SearchActivity extends ListActivity implements View.OnClickListener {

	Spine bookRepository;

	ManifestMap chapterRepository;

	EpubBook tocRepository;
	
	ArrayList results;

	String bookPath;

	SearchResultAdapter adapter;

	String query;
	
	EditText searchInput;
	
	boolean searchDone = false;
	
	/**
	 * Mirrors whether the progress bar is visible; only showProgress and hideProgress change it.
	 */
	boolean inProgress = false;

	/**
	 * Returns null both when the chapter holds no match and when any step throws, so the two cases
	 * look the same to callers. bookRepository, chapterRepository and bookPath must be set first,
	 * since a null one ends in the catch.
	 */
	final ArrayList searchBook(int spineIndex, String query) {
		ArrayList hits = null;

		try {

			SpineItemRef itemRef = bookRepository.getItemRef(spineIndex);
			ManifestItem item = chapterRepository.getItem(itemRef.getIdRef());
			String path = bookPath + "/" + item.getHref();

			// Only the first body element counts. Its markup is cut down to the inner HTML by
			// dropping the opening tag up to its first > and everything from </body> on.
			String bodyString = BookReader.parseHtmlFile(new File(path)).getElementsByTag("body").get(0).toString();

			bodyString = bodyString.substring("<body".length());

			bodyString = bodyString.substring(bodyString.indexOf(">") + 1);

			bodyString = bodyString.substring(0,
					bodyString.indexOf("</body>"));

			com.html.cleaner.core.HtmlCleaner k = new com.html.cleaner.core.HtmlCleaner(8);
			// The cleaner runs twice over the text, and fromHtml then drops the remaining tags to
			// leave plain text.
			bodyString = k.clean(bodyString);
			bodyString = k.clean(bodyString);

			bodyString = Html.fromHtml(bodyString).toString();

			// strip Arabic diacritics and tatweel
			bodyString = bodyString.replaceAll("\u064e", "");
			bodyString = bodyString.replaceAll("\u064b", "");
			bodyString = bodyString.replaceAll("\u0650", "");
			bodyString = bodyString.replaceAll("\u064d", "");
			bodyString = bodyString.replaceAll("\u064f", "");
			bodyString = bodyString.replaceAll("\u064c", "");
			bodyString = bodyString.replaceAll("\u0652", "");
			bodyString = bodyString.replaceAll("\u0651", "");
			bodyString = bodyString.replaceAll("\u0640", "");

			// The same removal is applied to each of these listed characters.
			bodyString = bodyString.replaceAll(Character.toString('\ufe7c'), "");
			bodyString = bodyString.replaceAll(Character.toString('\ufe7d'), "");
			bodyString = bodyString.replaceAll(Character.toString('\ufe79'), "");
			bodyString = bodyString.replaceAll(Character.toString('\ufe7a'), "");
			bodyString = bodyString.replaceAll(Character.toString('\ufe7e'), "");
			bodyString = bodyString.replaceAll(Character.toString('\ufe77'), "");
			bodyString = bodyString.replaceAll(Character.toString('\ufe7b'), "");
			bodyString = bodyString.replaceAll(Character.toString('\ufe78'), "");
			bodyString = bodyString.replaceAll(Character.toString('\ufe76'), "");
			bodyString = bodyString.replaceAll(Character.toString('\ufe70'), "");
			bodyString = bodyString.replaceAll(Character.toString('\ufe74'), "");
			bodyString = bodyString.replaceAll(Character.toString('\ufe72'), "");
			bodyString = bodyString.replaceAll(Character.toString('\ufe71'), "");

			if (spineIndex < 5)
				System.out.println("bodyString: " + bodyString);

			// pageIndex is found in text that still holds the realpage markers, and bodyLen counts
			// them as well, so percent is measured on the marked text.
			int pageIndex = bodyString.indexOf(query);
			int bodyLen = bodyString.length();

			if (pageIndex == -1) {
				hits = null;
			} else {
				hits = new ArrayList();

				int matchOffset = 0;

				int queryLen = query.length();

				// boString keeps the markers and shrinks past each hit; bodyString is a copy of it
				// with the markers removed, used only to cut the snippet.
				String boString = bodyString;

				// Starts at -1, so a hit with no marker before it gets page -1; later hits keep
				// the last page found.
				int pageNum = -1;

				while (pageIndex != -1) {

					// Each marker is the word realpage plus four more characters, 12 in all, and
					// every one is cut out of bodyString before matching.
					while (bodyString.contains("realpage")) {
						String part1 = bodyString.substring(0,
								bodyString.indexOf("realpage"));
						String part2 = bodyString.substring(Math.min(
								bodyString.length(),
								bodyString.indexOf("realpage") + 12));
						bodyString = part1 + part2;
					}

					int matchIndex = bodyString.indexOf(query);

					// Up to 15 characters of context on each side, fewer near the edges. A match
					// at index 10 gets 10 before. In 40 characters of text, a 5-character match at
					// 30 gets 40 - 1 - 35 = 4 after.
					int before = 15;
					if (before > matchIndex) {
						before = matchIndex;
					}

					int after = 15;
					if (after > bodyString.length() - 1
							- (matchIndex + queryLen)) {
						after = bodyString.length() - 1
								- (matchIndex + queryLen);
					}

					String bookSnippet = bodyString.substring(matchIndex
							- before, matchIndex + queryLen + after);

					String bodyRequiredString = boString.substring(0, pageIndex);

					// the page number follows the last "realpage" marker before the hit; with none
					// since the previous hit, the hit is on that hit's page
					int start = bodyRequiredString.lastIndexOf("realpage");
					// The page digits are the four characters at offsets 8 to 12 from the marker
					// start, right after the word realpage. Non-numeric ones throw and make the
					// whole chapter return null.
					int endB = 8;
					int endA = 12;

					if (start != -1) {

						String page = bodyRequiredString.substring(start
								+ endB, start + endA);

						pageNum = Integer.parseInt(page);
					}

					bookSnippet = bookSnippet
							.replace(Character.toString('\n'), " ");

					SearchHit hit = new SearchHit();
					hit.page = pageNum;
					hit.title = bookSnippet;
					// matchOffset adds back what was already cut from boString, so each hit is
					// placed within the whole chapter. With bodyLen 1000 and a 5-character query
					// first found at 200, the first hit gets 0.2. matchOffset then becomes 205,
					// and a next hit at 95 in the remainder gets (205 + 95) / 1000 = 0.3.
					hit.percent = (double) (matchOffset + pageIndex) / bodyLen;

					hits.add(hit);

					matchOffset += pageIndex + queryLen;

					// Cutting past the whole match means overlapping occurrences are not counted;
					// Math.min keeps the cut inside the string.
					boString = boString.substring(Math.min(boString.length(),
							pageIndex + queryLen), boString.length());

					pageIndex = boString.indexOf(query);

					bodyString = boString;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

			System.out.println("done14, ex");

			hits = null;
		}

		return hits;
	}

	/**
	 * Gives the new search a fresh results list. start returns at once, and the thread runs
	 * alongside the UI thread.
	 */
	public void startSearch() {
		results = new ArrayList();

		SearchIndexThread searchThread = new SearchIndexThread(this);

		searchThread.start();
	}

	protected void setTitleText(int titleId) {
		TextView titleView = (TextView) findViewById(R.id.toc_ttl);

		titleView.setText(com.arabic.text.ArabicNormalizer.normalize(getString(titleId)));
	}
	
	protected void hideProgress() {
		inProgress = false;
		
		View pb = findViewById(R.id.progressBar1);
        
        pb.setVisibility(View.GONE);
	}
	
	protected void showProgress() {
		inProgress = true;
		
		View pb = findViewById(R.id.progressBar1);
        
        pb.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Input shorter than two characters is ignored without any feedback.
		if (this.searchInput.getText().toString().length() >= 2) {
			
			if (((iKitabApp)getApplication()).getArabicUi()) {
				setTitleText(R.string.searching);
			} else {
				setTitleText(R.string.searching_eng);
			}
            
            showProgress();

			query = searchInput.getText().toString();
			// The normalized text is stored in query before the thread is started.
			query = com.arabic.text.ArabicNormalizer.normalize(query);
			
			startSearch();

			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = getWindow();
		// Stretches the window to fill the screen in both width and height.
		window.setLayout(WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT);

		setContentView(R.layout.table_of_search);
		
		searchInput = (EditText) findViewById(R.id.inputsearch);

		adapter = new SearchResultAdapter(this);
		
		// The screen starts with the progress bar hidden and inProgress false.
		hideProgress();

		if (((iKitabApp)getApplication()).getArabicUi()) {
			setTitleText(R.string.search_title);
		} else {
			setTitleText(R.string.search_title_eng);

		}

		results = new ArrayList();

		searchDone = false;

		setListAdapter(adapter);

		TextView emptyView = (TextView) getListView().getEmptyView();
		if (((iKitabApp)getApplication()).getArabicUi()) {
			emptyView.setText(com.arabic.text.ArabicNormalizer.normalize(getString(R.string.no_search_items)));
		} else {
			emptyView.setText(getString(R.string.no_search_items_eng));
		}

		// The layout's list must be an AmazingListView, or this cast throws; its pinned header is
		// inflated without attaching it to the list.
		AmazingListView lv = (AmazingListView) getListView();

		lv.setPinnedHeaderView(LayoutInflater.from(this).inflate(
				R.layout.table_item_header, lv, false));

		lv.setTextFilterEnabled(true);

		// and make it clickable
		lv.setOnItemClickListener(new SearchResultClickListener(this));

	}

}
