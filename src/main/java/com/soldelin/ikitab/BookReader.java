/*
 * Shows an unpacked EPUB book one spine item at a time in a paged web view, and keeps position,
 * bookmarks, notes, highlights, a reading timer and dictionary lookups in step with it. onCreate
 * restores stored length tables, sizes the page area, loads bookmarks, starts a sync thread,
 * parses the book and loads the saved spine item on a background thread. A reversed seek bar shows
 * position: updatePageProgress maps spine and page to progress, and onStopTrackingTouch maps
 * progress back. Child activities report through onActivityResult. The web view, bookSession,
 * appContext and notes are static so that the static highlight methods can reach them.
 */
package com.soldelin.ikitab;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.arabic.text.ArabicNormalizer;
import com.lanrito.androidwebviewselection.BTWebView;
import com.html.cleaner.core.HtmlCleaner;
import com.soldedor.DictionaryDbHelper;
import com.soldedor.DictionaryEntry;
import com.soldelin.sdl.epub.EpubBook;
import com.soldelin.sdl.epub.ManifestItem;
import com.soldelin.sdl.epub.ManifestMap;
import com.soldelin.sdl.epub.NavPoint;
import com.soldelin.sdl.epub.Spine;
import com.soldelin.sdl.epub.SpineItemRef;
import com.soldelin.sdl.epub.TocNavMap;
import com.e.pw.SoapClient2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import reader.callback.ReaderListener;

/**
 * Receives web view callbacks through ReaderListener, because onCreate registers this activity
 * with setDelegate. It also listens to the seek bar and answers refresh through Refreshable. Most
 * state below is shared between UI callbacks and the loader runnables that take this activity as a
 * constructor argument.
 */
public class BookReader extends Activity implements ReaderListener,
		SeekBar.OnSeekBarChangeListener, Refreshable, ReaderControls {

	/**
	 * Base directory of the unpacked book, taken from EpubBook.getBaseDir. Chapter files are
	 * resolved against it, and writePagingCss writes columnPaging.css into it.
	 */
	String bookDir;
	private String filesDir;
	/**
	 * Set in onCreate to the app files directory plus "/BookUnZipDir". It is the directory handed
	 * to EpubBook for parsing.
	 */
	private String unzipDir;

	String chapterUrl;
	String chapterHead;
	String chapterBody;

	/**
	 * Printed page number currently shown. onCreate sets it to -1 until updatePageProgress or the
	 * seek bar computes one. getReadingPosition reports this value.
	 */
	int curRealPage;
	private SeekBar seekBar;
	private TextView pageLabel;
	TextView pageNumberView;
	TextView chapterTitleView;
	ImageButton bookmarkButton;
	ImageButton noteButton;
	private ImageButton listButton;
	private ImageButton searchButton;
	private ImageButton libraryButton;
	private ImageButton settingsButton;
	private ImageButton timerButton;
	/**
	 * Book chosen in the application object, set in onCreate. It is static so the static highlight
	 * methods can read its id.
	 */
	static Book bookSession;
	/**
	 * Seek bar progress when the timer was last started or reset. Because the bar is reversed,
	 * seekStart minus the current progress is the amount read since then.
	 */
	private int seekStart;
	/**
	 * Wall-clock milliseconds when the timer was last started or reset. It stays 0 from onCreate
	 * until then, and calculateReadingTime shows zeros while it is 0.
	 */
	private long startTime;
	/**
	 * Set once in onCreate. getElapsedTime measures from this moment.
	 */
	private long openedAt;
	/**
	 * Page area in pixels, with padding and title bars removed in onCreate. The width is also the
	 * horizontal scroll step per page in goToPage, and both values fill the paging CSS template.
	 */
	private int displayWidth;
	private int displayHeight;
	/**
	 * Whole book on the chapter-length scale, which is the bar maximum when no printed page table
	 * exists. It reads as -1 when the preferences hold lengths but no total.
	 */
	private int totalLength;
	/**
	 * Length of each spine item, indexed by spine index. Prefix sums of these lengths place a
	 * chapter on the total-length scale.
	 */
	private int[] chapterLengths;
	private boolean created;
	int pageCounter;
	boolean hasResult;
	double percentChapter;
	/**
	 * True from onCreate until the first onActivityResult. Only that first result is checked for
	 * the "lengths" table.
	 */
	boolean awaitingLengths;
	/**
	 * Chooses printed-page mode (realPages, lastRealPage) or percentage mode (chapterLengths,
	 * totalLength) for the label, the bar and seeking.
	 */
	private boolean realPageExists;
	/**
	 * One row per spine item, starting at spineOffset, holding that item's printed page numbers in
	 * order. The last entry of a row is where the item ends.
	 */
	private int[][] realPages;
	/**
	 * Number of printed pages in each row of realPages. pageSizes[i] - 1 is the index of the row's
	 * last page.
	 */
	private int[] pageSizes;
	private int spineCount;
	private boolean loadedFlag;
	boolean sepiaMode;
	boolean nightMode;
	Integer fontSize;
	float brightness;
	private boolean bookMarkFlag;
	int pageTurns;
	/**
	 * Spine index that matches row 0 of realPages. Spine items before it have no printed pages.
	 */
	private int spineOffset;
	/**
	 * onCreate adds every bookmark row for the book. refresh later drops entries whose flag is 0
	 * and re-adds the rows that are not marked deleted. goToPage reads this list instead of the
	 * database.
	 */
	public ArrayList<Bookmark> bookmarks;
	String timeElapsed;
	String timeRemaining;
	public boolean bookmarkOnPage = false;
	public boolean spineHasHighlights = false;
	public boolean noteOnPage = false;
	/**
	 * Set when a seek lands in another chapter and that chapter is loaded. While it is set,
	 * updatePageProgress keeps curRealPage from the seek and does not recompute it.
	 */
	boolean scrollingTo;
	boolean timerRunning;

	/**
	 * Static list of the book's notes. onCreate creates it empty, and only refresh fills it.
	 */
	public static ArrayList<Note> notes;
	/**
	 * Set to this activity in onCreate. The databases, the loading dialog and the static helpers
	 * all use it as their Context.
	 */
	static Context appContext;
	/**
	 * Copied from the application object in onResume. The matching bookmarkPage, notePage or
	 * highlightPage field holds the page to reach once the chapter loads.
	 */
	boolean bookmarkJumpPending;
	boolean noteJumpPending;
	boolean highlightJumpPending;

	/**
	 * Rebuilds the note and bookmark lists from their databases and recolors the two buttons. Each
	 * button is reset to its plain icon first, then colored only if a row that is not deleted
	 * matches both the web view's current spine index and its current page. onPopoverDismissed
	 * calls this method.
	 */
	@Override
	public void refresh() {
		System.out.println("updateNoteArray");
		final NotesDatabase db = new NotesDatabase(appContext);
		db.open();
		Cursor mycur = db.queryNotesForBook(bookSession.getId().intValue());
		noteButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.black_note));
		noteOnPage = false;
		BookReader.notes.clear();
		if (mycur.getCount() > 0) {
			mycur.moveToFirst();
			do {
				System.out.println("mcur hasnext");
				int note_id = (int) mycur.getLong(mycur
						.getColumnIndex("_id"));
				int book_id = (int) mycur.getLong(mycur
						.getColumnIndex("book_id"));
				String note_content = mycur.getString(mycur
						.getColumnIndex("note_content"));
				int spine_index = (int) mycur.getLong(mycur
						.getColumnIndex("spine_index"));
				int page_number = (int) mycur.getLong(mycur
						.getColumnIndex("page_number"));
				int font = (int) mycur.getLong(mycur
						.getColumnIndex("font"));
				int is_deleted = (int) mycur.getLong(mycur
						.getColumnIndex("is_deleted"));
				String date_modified = mycur.getString(mycur
						.getColumnIndex("date_modified"));
				// A note counts for this page only when its spine index and page both match and it
				// is not deleted. A deleted row on the current page leaves the plain icon in
				// place.
				if (page_number == webView.getCurrentPage()
						&& spine_index == webView.getCurrentSpineIndex() && is_deleted == 0) {
					noteOnPage = true;
					noteButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.notes_colored));
				}
				Note mynote = new Note(note_id, book_id, note_content,
						spine_index, page_number, font, is_deleted,
						date_modified);
				// Only rows not marked deleted are appended. The lists are cleared first.
				if (is_deleted == 0)
					BookReader.notes.add(mynote);
			} while (mycur.moveToNext());
		}
		mycur.close();
		db.close();

		System.out.println("updatebookmarkArray");
		final BookmarkDatabase db2 = new BookmarkDatabase(appContext);
		db2.open();
		Cursor mycur2 = db2.queryBookmarksByBook(bookSession.getId().intValue());
		bookmarkButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bookmark_icon));
		bookmarkOnPage = false;
		// The loop walks backwards so that removing an entry does not shift entries it has not
		// reached yet.
		for (int i = bookmarks.size() - 1; i >= 0; i--)
			if (bookmarks.get(i).getFlag() == 0)
				bookmarks.remove(i);
		if (mycur2.getCount() > 0) {
			mycur2.moveToFirst();
			do {
				System.out.println("mcur hasnext");
				int bookmark_id = (int) mycur2.getLong(mycur2
						.getColumnIndex("_id"));
				int book_id = (int) mycur2.getLong(mycur2
						.getColumnIndex("book_id"));
				String bookmark_title = mycur2.getString(mycur2
						.getColumnIndex("bookmark_title"));
				int spine_index = (int) mycur2.getLong(mycur2
						.getColumnIndex("spine_index"));
				int page_number = (int) mycur2.getLong(mycur2
						.getColumnIndex("page_number"));
				int is_deleted = (int) mycur2.getLong(mycur2
						.getColumnIndex("is_deleted"));
				String date_modified = mycur2.getString(mycur2
						.getColumnIndex("date_modified"));
				// Same match rule as for notes: same spine index, same page, and not deleted.
				if (page_number == webView.getCurrentPage()
						&& spine_index == webView.getCurrentSpineIndex() && is_deleted == 0) {
					bookmarkOnPage = true;
					bookmarkButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.android_bkmark));
				}
				Bookmark mybookmark = new Bookmark(bookmark_id, book_id,
						bookmark_title, spine_index, page_number, is_deleted,
						date_modified);
				if (is_deleted == 0)
					bookmarks.add(mybookmark);
			} while (mycur2.moveToNext());
		}
		mycur2.close();
		db2.close();

	}

	static BTWebView webView;

	private static Boolean bookLanguage;

	Spine spineTable;
	ManifestMap navTable;
	TocNavMap guideTable;

	/**
	 * The application keeps the level as given. Only the window value is clamped to 20..80 and
	 * divided by 100, so 95 becomes 0.8 and 10 becomes 0.2. The division is done in float because
	 * the level is a float.
	 */
	@Override
	public void setBrightness(float level) {
		System.out.println("progress: " + level);
		((iKitabApp) getApplication()).setBrightness(level);
		// set screen brightness
		final WindowManager.LayoutParams mWindowParams = getWindow()
				.getAttributes();
		// The limits keep window brightness between 0.2 and 0.8 of full.
		if (level > 80)
			level = 80;
		if (level < 20)
			level = 20;
		mWindowParams.screenBrightness = level / 100;
		getWindow().setAttributes(mWindowParams);
	}

	/**
	 * Shows the page or percentage that the thumb points at while dragging. Progress is reversed,
	 * so it is turned back into distance read from the start.
	 */
	public void showProgressLabel(int value) {
		System.out.println("showValue " + value);
		if (realPageExists) {
			System.out.println("lastRealPage " + lastRealPage);
			pageLabel.setVisibility(View.VISIBLE);
			// For example, with lastRealPage 300 and progress 120 the label shows page 180.
			curRealPage = (lastRealPage - value);
			System.out.println("curRealPage " + curRealPage);
			pageLabel.setText("" + curRealPage);
		} else {
			System.out.println("totalLength " + totalLength);
			pageLabel.setVisibility(View.VISIBLE);
			double scrollPercent = 0;
			if (totalLength != 0) {
				// The division is done in int before the result is widened to double. With
				// totalLength 1000 and progress 750 this gives 25, shown as "25.0%". A totalLength
				// of 0 leaves the label at 0.
				scrollPercent = ((totalLength - value) * 100) / totalLength;
			}
			System.out.println("scrollPercent " + scrollPercent);
			pageLabel.setText(scrollPercent + "%");
		}
	}

	/**
	 * When noWord is set, a toast with 30-size text is shown in the UI language. Otherwise
	 * DictActivity is started with the word, the HTML result, the UI language flag and the empty
	 * flag, and its reply comes back through onActivityResult.
	 */
	@Override
	public void onDefineWord(String word, String definition, boolean noWord) {
		// shows the dictionary result for the selected word
		Bundle extras = new Bundle();
		extras.putString("selected", word);
		extras.putString("result", definition);
		extras.putBoolean("isArabic",
				((iKitabApp) getApplication()).getArabicUi());
		extras.putBoolean("isEmpty", noWord);
		if (noWord) {
			Toast toast = ((iKitabApp) getApplication()).getArabicUi() ? Toast
					.makeText(this, "\u0627\u0644\u0643\u0644\u0645\u0629 \u063a\u064a\u0631 \u0645\u0648\u062c\u0648\u062f\u0629", Toast.LENGTH_LONG)
					: Toast.makeText(this, "definition not found",
							Toast.LENGTH_LONG);
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			TextView toastTV = (TextView) toastLayout.getChildAt(0);
			toastTV.setTextSize(30);
			toast.show();
		} else {
			Intent intent = new Intent(this, DictActivity.class);
			intent.putExtras(extras);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Stores the title, then applies it on the UI thread. This lets getFootnote and loader threads
	 * call the method.
	 */
	public void setChapterTitle(String title) {
		chapterTitle = title;
		this.runOnUiThread(new ReaderTextUpdater(this, title));
	}

	/**
	 * Reads a whole asset into a string, sizing the buffer from available() and decoding with the
	 * platform default charset. If the asset cannot be opened, an empty string is returned.
	 */
	public String readAssetText(String filename) {
		String contents = "";
		try {
			InputStream stream = getAssets().open(filename);

			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			contents = new String(buffer);
		} catch (IOException e) {
		}
		return contents;
	}

	/**
	 * Wires each button to a listener object that holds this activity. The buttons must already be
	 * looked up, which onCreate does just before calling this method.
	 */
	public void setButtonListeners() {
		bookmarkButton.setOnClickListener(new BookmarkToggleClickListener(this));
		noteButton.setOnClickListener(new NoteButtonClickListener(this));
		listButton.setOnClickListener(new TocNotesClickListener(this));
		searchButton.setOnClickListener(new ReaderMenuClickListener(this));
		libraryButton.setOnClickListener(new SyncClickListener2(this));
		settingsButton.setOnClickListener(new SettingsPopupClickListener(this));
		timerButton.setOnClickListener(new TimerPopupClickListener(this));
	}

	/**
	 * Refreshes the page label and the bar from the web view's spine index, page and page count.
	 * The page script is first asked to recount pages. In printed mode a page number is shown;
	 * otherwise a percentage of the book is shown.
	 */
	public void updatePageProgress() {
		System.out.println("updatePageInPercentage");
		System.out.println("updatePageInPercentage readingWV: "
				+ webView.getWindowToken());
		if (webView != null) {
			System.out.println("readingWV != null");
			int currentSpine = webView.getCurrentSpineIndex();
			System.out.println("currentSpine: " + currentSpine);
			int currentPage = webView.getCurrentPage();
			System.out.println("currentPage: " + currentPage);
			webView.loadUrl("javascript:window.HTMLOUT.calculatePageCount(document.getElementsByTagName('html')[0].scrollWidth);");
			System.out.println("updatePageInPercentage: after calculating pages ");
			int pageCount = webView.getPageCount();
			if (realPageExists) {
				int currentRealPage = 0;
				String str = "";
				System.out.println("currentSpine " + currentSpine
						+ ", currentPage: " + currentPage + ", pageCount: "
						+ pageCount);
				// After a cross-chapter seek the printed page chosen by the seek is kept, so the
				// label and the bar stay where the user dropped the thumb.
				if (scrollingTo) {
					System.out.println("is scrollTo");
					str = curRealPage + "";
					seekBar.setProgress(lastRealPage - curRealPage);
					pageLabel.setVisibility(View.GONE);
				} else {

					// With no page count yet, nothing is computed and the label keeps its old
					// text.
					if (pageCount != 0) {

						// Spine items before spineOffset have no row, so for them the printed page
						// stays 0.
						if (currentSpine - spineOffset >= 0) {
							System.out.println("currentSpine - addSpine: "
									+ (currentSpine - spineOffset));
							System.out.println("addSpine: " + spineOffset);
							System.out.println("realpage: " + realPages);
							System.out.println("size: " + pageSizes);
							// Each row of realPages starts at the printed page where that spine
							// item begins. pageSizes holds how many printed pages the item spans.
							// For example, start 40, size 10, screen page 3 of 5 gives 40 + 10*2/5
							// = 44. The multiplication comes before the division so integer
							// division does not truncate the fraction to 0.
							currentRealPage = realPages[currentSpine
									- spineOffset][0]
									+ pageSizes[currentSpine - spineOffset]
									* (currentPage - 1) / pageCount;
						}
						str = currentRealPage + "";
						curRealPage = currentRealPage;
						seekBar.setProgress(lastRealPage - curRealPage);
						pageLabel.setVisibility(View.GONE);
					}
				}
				pageNumberView.setText(str);
			} else {

				System.out.println("currentSpine " + currentSpine
						+ ", currentPage: " + currentPage + ", pageCount: "
						+ pageCount);

				System.out.println("lengths : " + chapterLengths);
				// chapterLengths is null until lengths are restored from preferences or received
				// in onActivityResult.
				if (chapterLengths != null) {
					int cumLength = 0;
					// The running sum passes the current chapter, then subtracts its length back
					// to get the chapter start. For example, lengths {100,200,300}, total 600,
					// spine 1 and page 2 of 4: start 100, plus floor(0.5*200) = 200, shown as 33%,
					// with bar progress 600-200 = 400.
					for (int i = 0; i < chapterLengths.length; i++) {
						cumLength = cumLength + chapterLengths[i];
						if (i == currentSpine) {

							System.out.println("i: " + i);
							cumLength = cumLength - chapterLengths[i];
							System.out.println("cumLength: " + cumLength);
							double perc = (double) currentPage / pageCount;
							System.out.println("perc: " + perc);
							int curLength = (int) Math.floor(perc
									* chapterLengths[i]);
							System.out.println("curLength: " + curLength
									+ ", lengths[i]: " + chapterLengths[i]);

							cumLength = cumLength + curLength;

							int percentage = (cumLength * 100) / totalLength;
							System.out.println("percentage: " + percentage);

							String str = percentage + "%";
							pageNumberView.setText(str);

							seekBar.setProgress(totalLength - cumLength);
							pageLabel.setVisibility(View.GONE);
							break;
						}
					}
				} else {
					System.out.println("lengths is null");
				}
			}
		}
	}

	/**
	 * Stores the size in the application and applies it. The web view's page-count-done flag is
	 * then cleared, and the page script is asked for a fresh page count and scroll offset, since
	 * page breaks move with the font size.
	 */
	@Override
	public void changeFontSize(int position) {
		System.out.println("changeFontS: " + position);
		((iKitabApp) getApplication()).setFontSize(position);
		fontSize = position;
		applyFontSize(fontSize.intValue());
		webView.setDonePageCalc(false);
		webView.loadUrl("javascript:window.HTMLOUT.calculatePageCount(document.getElementsByTagName('html')[0].scrollWidth);");
		reportScrollPosition();
	}

	/**
	 * The stored size is an offset: position 20 gives a default font size of 60.
	 */
	private void applyFontSize(int size) {
		Log.i("changeFontSize", "fontsize:" + size);
		webView.getSettings().setDefaultFontSize(size + 40);
	}

	/**
	 * Highlights for the spine item are applied on the calling thread, and the result records
	 * whether the database holds any highlight for it. The chapter itself is loaded by a runnable
	 * on a new thread.
	 */
	@Override
	public void loadSpineItemAtIndex(int spineIndex) {
		System.out.println("loadSpineItemAtIndex");
		System.out.println("readingWV1: " + webView.getWindowToken());
		System.out.println("spIndex: " + spineIndex);
		spineHasHighlights = applyHighlightsForSpine(spineIndex);
		new Thread(new LoadSpineItemRunnable(this, spineIndex)).start();
	}

	/**
	 * Page numbers are 1-based, and anything outside 1..page count is ignored. The bookmark and
	 * note icons are matched against the web view's current page, so callers set that page before
	 * calling, as the seek handlers do.
	 */
	@Override
	public void goToPage(int pageNumber) {
		Log.v("goToPage", "started");
		System.out.println("pageNumber: " + pageNumber);
		System.out.println("pageCount: " + webView.getPageCount());
		if (pageNumber < 1 || pageNumber > webView.getPageCount()) {
			Log.v("goToPage", "returning");
			return;
		}
		Log.v("goToPage", "not returning");

		bookmarkButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bookmark_icon));
		bookmarkOnPage = false;

		// Bookmarks are taken from the in-memory list, while notes below are queried from the
		// database each time.
		for (int i = 0; i < bookmarks.size(); i++) {
			Bookmark mybookmark = bookmarks.get(i);
			int page_number = mybookmark.getPageNumber();
			int spine_index = mybookmark.getSpineIndex();
			if (page_number == webView.getCurrentPage()
					&& spine_index == webView.getCurrentSpineIndex() && mybookmark.getFlag() == 0) {
				bookmarkOnPage = true;
				bookmarkButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.android_bkmark));
				break;
			}
		}

		noteButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.black_note));
		noteOnPage = false;
		Log.v("goToPage", "notes adapter");
		NotesDatabase db = new NotesDatabase(appContext);
		db.open();
		Cursor mycur = db.queryNotesForBook(bookSession.getId().intValue());
		if (mycur.getCount() > 0) {
			mycur.moveToFirst();
			do {
				System.out.println("mcur hasnext");
				int spine_index = (int) mycur.getLong(mycur
						.getColumnIndex("spine_index"));
				int page_number = (int) mycur.getLong(mycur
						.getColumnIndex("page_number"));
				if (page_number == webView.getCurrentPage()
						&& spine_index == webView.getCurrentSpineIndex()
						&& mycur.getInt(mycur.getColumnIndex("is_deleted")) == 0) {
					noteOnPage = true;
					noteButton.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.notes_colored));
					break;
				}
			} while (mycur.moveToNext());
		}
		mycur.close();
		db.close();

		Log.v("goToPage", "done continuing");
		// Each page is one display width across. With a width of 700, page 3 scrolls to x = 1400.
		int scrollToX = displayWidth * (pageNumber - 1);
		System.out.println("pageNumber: " + pageNumber + ", displayWidth: "
				+ displayWidth + ", scrollToX: " + scrollToX);
		final String url = "javascript:window.HTMLOUT.scrolltopage(window.scrollTo("+ scrollToX + ",0));";
		Log.v("goToPage", "calling: " + url);
		// The scroll script is posted to the web view's message queue rather than run directly.
		webView.post(new GoToPageRunnable(this, url));
	}

	/**
	 * Starts counting from now and from the current bar position, with the page counter reset.
	 */
	@Override
	public void startTimer() {
		startTime = System.currentTimeMillis();
		seekStart = seekBar.getProgress();
		timerRunning = true;
		pageCounter = 0;
	}

	/**
	 * Posts the chapter percentage to the UI thread, because the seek handlers and loaders may
	 * call from elsewhere.
	 */
	@Override
	public void showChapterPercent(int percent) {
		runOnUiThread(new ChapterPercentRunnable(this, percent));
	}

	/**
	 * Resets the baseline through restartTimer before the running flag is cleared.
	 */
	@Override
	public void stopTimer() {
		restartTimer();
		timerRunning = false;
	}

	/**
	 * Moves the baseline to now and the current bar position without changing timerRunning.
	 * decrementPageCounter calls it when the counter is already 0.
	 */
	public void restartTimer() {
		startTime = System.currentTimeMillis();
		seekStart = seekBar.getProgress();
		pageCounter = 0;
	}

	/**
	 * Fills timeElapsed and timeRemaining with labeled h:m:s strings in the UI language. Elapsed
	 * time comes from startTime. Remaining time scales elapsed time by the bar share still ahead
	 * over the share read since seekStart.
	 */
	public void calculateReadingTime() {
		System.out.println("caluculateTiming");
		System.out.println("starttime " + startTime);
		long secondsBetween = (System.currentTimeMillis() - startTime) / 1000;
		int secElapsed = (int) secondsBetween % 60;
		System.out.println("secElapsed " + secElapsed);
		int minElapsed = ((int) secondsBetween / 60) % 60;
		int hourElapsed = ((int) secondsBetween / 3600);
		System.out.println("secondsBetween " + secondsBetween);
		// Under two seconds both strings show zero, which avoids dividing by almost nothing read.
		if (secondsBetween < 2) {
			System.out.println("caluculateTiming secondsBetween<2");
			timeElapsed = "\u062e\u0644\u0627\u0644: 0:0:0";
			timeRemaining = "\u0627\u0644\u0648\u0642\u062a \u0627\u0644\u0645\u062a\u0628\u0642\u064a: 0:0:0";
			if (!((iKitabApp) getApplication()).getArabicUi()) {
				timeElapsed = "during: 0:0:0";
				timeRemaining = "remaining time: 0:0:0";
			}
		} else {
			int displayHr = 0;
			int displayMin = 0;
			int displaySec = 0;
			// Remaining time is the elapsed time scaled by remaining over read. For example, 120 s
			// elapsed, 0.05 of the book read and 0.9 left gives 120*0.9/0.05 = 2160 s, which shows
			// as 36 minutes.
			// The bar is reversed: progress is what is still ahead, so reading lowers it.
			int numberOfPagesRead = (seekStart - seekBar.getProgress());
			int numberOfPagesRemaing = seekBar.getProgress();
			System.out.println("numberOfPagesRemaing: "
					+ numberOfPagesRemaing + ", seekBarInitial: " + seekStart
					+ ", seekBar.getProgress(): " + seekBar.getProgress());

			float percentageRead = ((float) numberOfPagesRead)
					/ ((float) totalLength);
			System.out.println("percentageRead: " + percentageRead
					+ ", lengthRead: " + numberOfPagesRead + ", totalLength: "
					+ totalLength);
			float percentageRemain = ((float) numberOfPagesRemaing)
					/ ((float) totalLength);
			System.out.println(" percentageRemain: "
					+ percentageRemain + ", totalLength: " + totalLength);
			if (percentageRemain == 1) {
				percentageRemain = 0.9f;
			}
			// When nothing has been read yet, the estimate stays at 99999 seconds, which splits
			// into 27 h 46 min 39 s.
			float timeRemain = 99999;
			if (percentageRead != 0) {
				timeRemain = (secondsBetween * percentageRemain)
						/ percentageRead;
			}
			int secRem = (int) timeRemain % 60;
			int minRem = ((int) timeRemain / 60) % 60;
			int hrRem = ((int) timeRemain / 3600);
			// Hours are capped at 99 so the hour field keeps at most two digits.
			if (hrRem > 99) {
				hrRem = 99;
			}
			if (secElapsed < 10) {
				displaySec = secElapsed;
				timeElapsed = "0" + displaySec + "";
			} else {
				displaySec = secElapsed;
				timeElapsed = displaySec + "";
			}
			if (minElapsed < 10) {
				displayMin = minElapsed;
			} else {
				displayMin = minElapsed;
			}
			String elapsedLabel = ((iKitabApp) getApplication()).getArabicUi() ? "\u062e\u0644\u0627\u0644: " : "during: ";
			if (hourElapsed < 10) {
				displayHr = hourElapsed;
				timeElapsed = elapsedLabel + "0" + displayHr + ":"
						+ displayMin + ":" + timeElapsed;
			} else {
				displayHr = hourElapsed;
				timeElapsed = elapsedLabel + displayHr + ":" + displayMin + ":"
						+ timeElapsed;
			}
			// remaining time is written as hours:minutes:seconds
			if (secRem < 10) {
				displaySec = secRem;
				timeRemaining = "0" + displaySec + "";
			} else {
				displaySec = secRem;
				timeRemaining = displaySec + "";
			}
			if (minRem < 10) {
				displayMin = minRem;
				timeRemaining = "0" + displayMin + ":" + timeRemaining;
			} else {
				displayMin = minRem;
				timeRemaining = displayMin + ":" + timeRemaining;
			}
			if (hrRem < 10) {
				displayHr = hrRem;
				timeRemaining = "0" + displayHr + ":" + timeRemaining;
			} else {
				displayHr = hrRem;
				timeRemaining = displayHr + ":" + timeRemaining;
			}
			if (((iKitabApp) getApplication()).getArabicUi()) {
				timeRemaining = "\u0627\u0644\u0648\u0642\u062a \u0627\u0644\u0645\u062a\u0628\u0642\u064a: " + timeRemaining;
			} else {
				timeRemaining = "remaining time: " + timeRemaining;
			}
			// If timing never started, or either total comes out as zero, both strings are
			// replaced with zero values in the UI language.
			if (startTime == 0
					|| (secElapsed == 0 && minElapsed == 0 && hourElapsed == 0)
					|| (secRem == 0 && minRem == 0 && hrRem == 0)) {
				timeElapsed = "\u062e\u0644\u0627\u0644: 00:00:00";
				timeRemaining = "\u0627\u0644\u0648\u0642\u062a \u0627\u0644\u0645\u062a\u0628\u0642\u064a: 00:00:00";
				if (!((iKitabApp) getApplication()).getArabicUi()) {
					timeElapsed = "during: 00:00:00";
					timeRemaining = "remaining time: 00:00:00";
				}
			}
			System.out.println("caluculateTiming TimeElapse: " + timeElapsed);
			System.out.println("caluculateTiming duringTime: " + timeRemaining);
			System.out.println("caluculateTiming pageCounter: " + pageCounter);
		}
	}

	/**
	 * 0 for white, 1 for night and 2 for sepia, set by onShowMenu, onBookmarkToggle and
	 * onHideMenu. The same numbers arrive as the "background" extra in onActivityResult.
	 */
	int backgroundMode;

	/**
	 * Hides the ten reader controls that showControls shows again.
	 */
	@Override
	public void hideControls() {
		bookmarkButton.setVisibility(View.INVISIBLE);
		noteButton.setVisibility(View.INVISIBLE);
		settingsButton.setVisibility(View.INVISIBLE);
		libraryButton.setVisibility(View.INVISIBLE);
		searchButton.setVisibility(View.INVISIBLE);
		listButton.setVisibility(View.INVISIBLE);
		seekBar.setVisibility(View.INVISIBLE);
		timerButton.setVisibility(View.INVISIBLE);
		pageNumberView.setVisibility(View.INVISIBLE);
		chapterTitleView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Switches to the night background, mode 1, only when night mode is not already on. Both views
	 * turn black, the page script changes the page, and the script is then asked to send its HTML
	 * back through showHTML.
	 */
	@Override
	public void onBookmarkToggle() {
		backgroundMode = 1;
		if ((!nightMode)) {
			nightMode = true;
			findViewById(R.id.mywebviewrl).setBackgroundColor(0xFF000000);
			findViewById(R.id.mywebview).setBackgroundColor(0xFF000000);
			webView.loadUrl("javascript:window.makeNightMode();");
			webView.loadUrl("javascript:window.HTMLOUT.showHTML('<html>' + out2 + '</html>');");
		}
	}

	/**
	 * Switches to the white background, mode 0. Coming from night mode, only the page script is
	 * asked to restore day mode. Otherwise the web view background is set to white, sepiaMode is
	 * set and the page is reloaded through a posted runnable.
	 */
	@Override
	public void onShowMenu() {
		backgroundMode = 0;
		findViewById(R.id.mywebviewrl).setBackgroundColor(-1);
		findViewById(R.id.mywebview).setBackgroundColor(-1);
		if (nightMode) {
			nightMode = false;
			webView.loadUrl("javascript:window.makeDayMode();");
		} else {
			webView.setBgColor("white");
			sepiaMode = true;
			webView.post(new LoadBookPageRunnable(this));
		}
	}

	/**
	 * Switches to the sepia background, mode 2, using the color #FFF8E5 on both views and the web
	 * view. Coming from night mode, the page script restores day mode. Otherwise the page is
	 * reloaded through a posted runnable.
	 */
	@Override
	public void onHideMenu() {
		backgroundMode = 2;
		if (nightMode) {
			nightMode = false;
			findViewById(R.id.mywebviewrl).setBackgroundColor(
					Color.parseColor("#FFF8E5"));
			findViewById(R.id.mywebview).setBackgroundColor(
					Color.parseColor("#FFF8E5"));
			webView.setBgColor("#FFF8E5");
			webView.loadUrl("javascript:window.makeDayMode();");
		} else {
			findViewById(R.id.mywebviewrl).setBackgroundColor(
					Color.parseColor("#FFF8E5"));
			findViewById(R.id.mywebview).setBackgroundColor(
					Color.parseColor("#FFF8E5"));
			webView.setBgColor("#FFF8E5");

			sepiaMode = true;
			webView.post(new BookReaderLoadRunnable(this));
		}
	}

	/**
	 * Shows the ten controls that hideControls hides.
	 */
	@Override
	public void showControls() {
		bookmarkButton.setVisibility(View.VISIBLE);
		noteButton.setVisibility(View.VISIBLE);
		settingsButton.setVisibility(View.VISIBLE);
		libraryButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.VISIBLE);
		listButton.setVisibility(View.VISIBLE);
		seekBar.setVisibility(View.VISIBLE);
		timerButton.setVisibility(View.VISIBLE);
		pageNumberView.setVisibility(View.VISIBLE);
		chapterTitleView.setVisibility(View.VISIBLE);

	}

	/**
	 * Hands the table of contents to the application object so SearchActivity can read it. The
	 * search result comes back through onActivityResult and onResume.
	 */
	protected void openSearch() {
		((iKitabApp) getApplication()).setTableOfContents(guideTable);
		final Intent searchIntent = new Intent(BookReader.appContext,
				SearchActivity.class);
		BookReader.this.startActivityForResult(searchIntent, 0);
	}

	/**
	 * Copies the columnPaging.css asset into the book directory, replacing the width placeholder
	 * with displayWidth and the height placeholder with displayHeight minus 30. For example, 700
	 * by 1000 becomes 700 and 970. If the asset cannot be read, the contents stay empty and an
	 * empty file is still written.
	 */
	final void writePagingCss() {
		String destFile = bookDir + "/" + "columnPaging.css";
		StringBuffer contents = new StringBuffer();
		try {

			InputStream is = getAssets().open("columnPaging.css");

			// wrap the inputstream to InputStreamReader
			InputStreamReader isr = new InputStreamReader(is);

			// wrap the inputstreamreader to bufferedreader
			BufferedReader br = new BufferedReader(isr);

			String text = br.readLine();

			// fill the page size placeholders of the template line by line
			while (text != null) {
				Integer dw_ = displayWidth;
				Integer dh_ = displayHeight - 30;
				text = text.replaceAll("widthplaceholder", dw_.toString())
						.replaceAll("heightplaceholder", dh_.toString());
				contents.append(text + "\n");
				text = br.readLine();
			}

			is.close();
			isr.close();
			br.close();
		} catch (FileNotFoundException file) {

		} catch (IOException io) {
		} catch (Exception e) {
		}

		try {
			FileWriter fstream = new FileWriter(destFile);

			BufferedWriter out = new BufferedWriter(fstream);

			out.write(contents.toString());
			out.close();
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
	}

	/**
	 * Asks the page script to report the current horizontal scroll offset.
	 */
	private void reportScrollPosition() {
		final String url = "javascript:window.HTMLOUT.updatePage(window.pageXOffset);";
		webView.loadUrl(url);
	}

	/**
	 * Reads the stream line by line in the platform default charset and ends every line with '\n',
	 * the last one included. The reader, and so the stream, is closed.
	 */
	public static String readStream(InputStream is) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(is));
		StringBuilder total = new StringBuilder();
		for (String line; (line = r.readLine()) != null;) {
			total.append(line).append('\n');
		}
		r.close();
		return total.toString();
	}

	/**
	 * Serializes each child node and follows each one with a newline. A child that fails to
	 * serialize comes back null and is appended as the text "null".
	 */
	public static String nodeChildrenToString(Node node) {
		NodeList children = node.getChildNodes();
		String str = "";
		for (int i = 0; i < children.getLength(); i++) {
			String res = nodeToString(children.item(i));
			str = str + res + '\n';
		}
		return str;

	}

	/**
	 * Returns null on any parser configuration, parse or IO error, so callers must check for it.
	 */
	public static Document parseXmlFile(File file) {

		DocumentBuilder docBuilder;

		Document doc = null;

		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
				.newInstance();

		try {

			docBuilder = docBuilderFactory.newDocumentBuilder();

			doc = docBuilder.parse(file);

		} catch (ParserConfigurationException e) {

		} catch (SAXException e) {

		} catch (IOException e) {

		}

		return doc;

	}

	/**
	 * Uses an identity transformer with the XML declaration omitted. It returns null if the
	 * transform cannot be set up or fails.
	 */
	public static String nodeToString(Node node) {

		try {

			Transformer t = TransformerFactory.newInstance().newTransformer();

			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

			StringWriter sw = new StringWriter();

			t.transform(new DOMSource(node), new StreamResult(sw));

			return sw.getBuffer().toString();

		} catch (TransformerConfigurationException e) {
		} catch (TransformerException e) {
		}

		return null;

	}

	/**
	 * Parses the file as UTF-8 with Jsoup and returns null when it cannot be read.
	 */
	public static org.jsoup.nodes.Document parseHtmlFile(File file) {

		org.jsoup.nodes.Document doc = null;

		try {
			doc = Jsoup.parse(file, "UTF-8");

		} catch (IOException e) {
			return doc;
		}
		return doc;

	}

	// escapes text placed inside a single-quoted javascript string literal
	private static String escapeForJs(String text) {
		if (text == null) {
			return null;
		}
		// Backslashes are doubled first, so the backslashes added for quotes and line breaks are
		// not doubled again. For example, it's becomes it\'s. A null text gives null, which the
		// callers concatenate as "null".
		return text.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Static, so it works through the static webView, bookSession and appContext. It returns true
	 * whenever the database holds any highlight for the book and spine. The spine index of the row
	 * is checked again before the page script is called, and the script is then asked to return
	 * its HTML.
	 */
	public static boolean applyHighlightsForSpine(int spine_index) {
		boolean result = false;
		HighlightDatabase hlight = new HighlightDatabase(appContext);
		hlight.open();
		Cursor mycur = hlight.queryHighlightsBySpine(bookSession.getId(), spine_index);
		if (mycur.getCount() > 0) {
			result = true;
			// only the first stored highlight is applied here
			mycur.moveToFirst();
			System.out.println("mcur hasnext");
			int node_number = (int) mycur.getLong(mycur
					.getColumnIndex("node_num"));
			int myColor = (int) mycur.getLong(mycur
					.getColumnIndex("color"));
			int s_index = (int) mycur.getLong(mycur
					.getColumnIndex("spine_index"));
			System.out.println("spine from database: " + s_index
					+ " current spine " + spine_index);
			String highlight_content = mycur.getString(mycur
					.getColumnIndex("highlight_content"));
			if (s_index == spine_index) {
				// The color is passed as a quoted string here, while reapplyHighlights passes it
				// as a bare number.
				webView.loadUrl("javascript:window.reHighlightWhatWasHighlighted('"
						+ node_number
						+ "', '"
						+ 0
						+ "', '"
						+ myColor
						+ "', '"
						+ escapeForJs(highlight_content) + "' )");
				webView.loadUrl("javascript:window.HTMLOUT.showHTML('<html>' + out2 + '</html>');");
			}
		}
		mycur.close();
		hlight.close();
		return result;
	}

	/**
	 * Same as applyHighlightsForSpine, except that every stored highlight for the spine is
	 * replayed and no result is returned.
	 */
	public static void reapplyHighlights(int spine_index) {
		HighlightDatabase hlight = new HighlightDatabase(appContext);
		hlight.open();
		Cursor mycur = hlight.queryHighlightsBySpine(bookSession.getId(), spine_index);
		if (mycur.getCount() > 0) {
			mycur.moveToFirst();
			do {
				System.out.println("mcur hasnext");
				int node_number = (int) mycur.getLong(mycur
						.getColumnIndex("node_num"));
				int myColor = (int) mycur.getLong(mycur
						.getColumnIndex("color"));
				int s_index = (int) mycur.getLong(mycur
						.getColumnIndex("spine_index"));
				String highlight_content = mycur.getString(mycur
						.getColumnIndex("highlight_content"));
				if (s_index == spine_index) {
					webView.loadUrl("javascript:window.reHighlightWhatWasHighlighted('"
							+ node_number
							+ "', '"
							+ 0
							+ "', "
							+ myColor
							+ ", '" + escapeForJs(highlight_content) + "' )");
					webView.loadUrl("javascript:window.HTMLOUT.showHTML('<html>' + out2 + '</html>');");
				}
			} while (mycur.moveToNext());
		}
		mycur.close();
		hlight.close();
	}

	/**
	 * Finds footnote noteNumber in the chapter at spineIndex. The spine item is resolved through
	 * the manifest to its file, and the chapter title is set from the TOC label, or from the page
	 * title when the label is missing. The file is parsed with Jsoup, the inner body HTML is
	 * cleaned, and the footnote is cut out by string search. Any failure returns an empty string.
	 */
	public String getFootnote(int spineIndex, int noteNumber, int noteType) {
		System.out.println("getfootnote   run");
		// The title is cleared first, so the later check on an empty title tells whether the TOC
		// supplied one.
		setChapterTitle("");
		SpineItemRef itemRef = spineTable.getItemRef(spineIndex);
		ManifestItem item = navTable.getItem(itemRef.getIdRef());
		String href = item.getHref();
		try {
			System.out.println("getfootnote   try");
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			Charset charset = Charset.forName("UTF-8");
			new OutputStreamWriter(stream, charset).write(href);
		} catch (UnsupportedEncodingException e) {
			System.out.println("getfootnote   catch1");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("getfootnote   catch2");
		}
		String spine = bookDir + "/" + item.getHref();
		NavPoint navPoint = guideTable.findNavPointByContent(item.getHref());
		if (navPoint != null) {
			setChapterTitle(ArabicNormalizer.normalize(navPoint.getLabel()));
		}
		System.out.println("getfootnote   NavigationPoint");
		chapterUrl = "file://" + spine;
		chapterBody = "";
		File htmlf = new File(spine);
		writePagingCss();
		System.out.println("getfootnote   setPagingDimensions");
		String footnote = "";
		try {
			System.out.println("getfootnote   try2");
			org.jsoup.nodes.Document htmlTable = Jsoup.parse(htmlf, "UTF-8");
			System.out.println("after jsoup");
			String searchScripts = readAssetText("SearchWebView.js");
			Element head = htmlTable.getElementsByTag("head").get(0);
			System.out.println("after head");
			String contents = head.toString().substring("<head>".length());
			contents = contents.substring(0, contents.indexOf("</head>"));
			System.out.println("getfootnote   head");
			String title;
			try {
				System.out.println("getfootnote   try3");
				title = head.getElementsByTag("title").get(0).text();
			} catch (Exception e) {
				System.out.println("getfootnote   try3 catch");
				System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
				e.printStackTrace();
				title = "";
			}
			if (title != null && getChapterTitle().equalsIgnoreCase("")) {
				setChapterTitle(ArabicNormalizer.normalize(title));
			}
			for (Element link : head.getElementsByTag("link")) {
				if (link.attr("type").equalsIgnoreCase("text/css")) {
					String theUrl = link.attr("href");
					if (theUrl.startsWith("../")) {
						theUrl = theUrl.substring(3);
					}
					URLDecoder.decode(bookDir + "/" + theUrl);
				}
			}
			System.out.println("getfootnote   decode and css done");
			String contentsSrc = contents + "<script type=\"text/javascript\">"
					+ searchScripts + "</script>";
			// The text from "<body" up to the first '>' is dropped so that body attributes are
			// skipped, and the text is cut before "</body>". Newlines are turned into spaces so
			// the searches below match across lines.
			String start2 = htmlTable.getElementsByTag("body").get(0)
					.toString().substring("<body".length());
			start2 = start2.substring(start2.indexOf(">") + 1);
			start2 = start2.substring(0, start2.indexOf("</body>"));
			System.out.println("readingWV4: " + webView.getWindowToken());
			String out2 = new HtmlCleaner(8).clean(start2).replaceAll("\n", " ");
			// Type 1 notes are a div whose id starts with "ftn" plus the number, taken up to its
			// first "</div>". For number 2 this is the text from <div id="ftn2 through </div>. The
			// back-link anchor to the note reference is then swapped for a plain bracketed marker.
			if (noteType == 1) {
				String noteStart = out2.substring(out2.indexOf("<div id=\"ftn"
						+ noteNumber));
				System.out.println("getfootnote   stringstr" + noteStart);
				footnote = noteStart.substring(0, noteStart.indexOf("</div>") + 6);
				footnote = footnote.replace("<a href=\"chapter_"
						+ webView.getCurrentSpineIndex() + ".htm#_ftnref"
						+ noteNumber + "\" id=\"_ftn" + noteNumber
						+ "\" title=\"\"><samp dir=\"LTR\"><samp class=\"s62\">["
						+ noteNumber + "]</samp></samp></a>",
						"<samp class=\"s63\">[" + noteNumber + "]</samp>");
				System.out.println("getfootnote   footnote" + footnote);
				return footnote;
			}
			// Other notes take the text after the link whose text is the number, up to the next
			// "</div>". For example, <a href="#r3">3</a> See p. 10</div> gives " See p. 10".
			String afterRef = out2.substring(out2.indexOf(">" + noteNumber
					+ "</a>") + 1);
			String afterLink = afterRef.substring(afterRef.indexOf("</a>") + 4);
			footnote = afterLink.substring(0, afterLink.indexOf("</div>"));
			System.out.println("getfootnote: " + footnote);
			return footnote;
		} catch (Exception e) {
			System.out.println("loadSpineItemAtIndex   catch exc");
		}
		return footnote;
	}

	/**
	 * Returns a list of DictionaryEntry objects for the word. Words of one character or none skip
	 * the lookup and return an empty list. A fixed set of marks is stripped and three letter forms
	 * are mapped to one before the search. The helper is closed on every path.
	 */
	public ArrayList lookupWord(String word) {
		DictionaryDbHelper dh = new DictionaryDbHelper(appContext);
		ArrayList entryArray = new ArrayList();
		if (word.length() > 1) {
			word = word.replaceAll("\u064e", "").replaceAll("\u0640", "")
					.replaceAll("\u064b", "").replaceAll("\u0650", "")
					.replaceAll("\u064d", "").replaceAll("\u064f", "")
					.replaceAll("\u064c", "").replaceAll("\u0652", "")
					.replaceAll("\u0651", "").replaceAll("\u0623", "\u0627")
					.replaceAll("\u0625", "\u0627").replaceAll("\u0623", "\u0627").replaceAll("\u0622", "\u0627");
			// Stripping can shorten the word below two characters, so both letters are read with
			// length guards.
			String temp2 = word.length() > 0 ? word.substring(0, 1) : "";
			String temp3 = word.length() > 1 ? word.substring(1, 2) : "";

			System.out.println("firstLetter: " + temp2 + ", secondLetter: "
					+ temp3);

			// the offsets match the presentation forms of alef and lam
			if (temp2.compareTo("\u0627") == 63590
					&& temp3.compareTo("\u0644") == 63643 && word.length() > 4) {
				entryArray = dh.lookupTerm(word);
				System.out.println("starts with al");
			} else {
				entryArray = dh.searchNormalized(word);
				System.out.println("starts with NO al");
			}
		}
		dh.closeHelper();
		return entryArray;
	}

	/**
	 * Starts loadAllActivity with the spine count. Its reply is expected to carry the "lengths"
	 * table that onActivityResult stores while awaitingLengths is set.
	 */
	protected void openLoadAll() {
		System.out.println("inside doLoad");
		((iKitabApp) getApplication()).setTableOfContents(guideTable);
		final Intent intent = new Intent(BookReader.appContext,
				loadAllActivity.class);
		spineCount = spineTable.getSize();
		intent.putExtra("spine_count", spineCount);
		startActivityForResult(intent, 0);
	}

	/**
	 * Bundles the printed page, the current spine index and the book's author and title.
	 */
	@Override
	public ReadingPosition getReadingPosition() {
		return new ReadingPosition(curRealPage,
				webView.getCurrentSpineIndex(), bookSession.getAuthor(),
				bookSession.getTitle());
	}

	/**
	 * Every result shows the seek bar again and registers it. An OK result may carry a word to
	 * look up, a timer status or new settings. The first result after onCreate is also checked for
	 * the length tables, which are then saved to preferences.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		hasResult = true;
		System.out.println("onActivityResult");
		System.out.println("set visibility ");
		seekBar.setVisibility(View.VISIBLE);
		seekBar.setOnSeekBarChangeListener(this);
		System.out.println("setOnSeekBarChangeListener ");
		String word = "";
		if ((resultCode == RESULT_OK)) {
			System.out.println("RESULT_OK ");
			if (data.hasExtra("word")) {
				word = data.getExtras().getString("word");
				ArrayList defArray = lookupWord(word);
				boolean noWord = false;
				if (defArray.isEmpty()) {
					System.out.println("list is empty 2");
					noWord = true;
				}
				String theResult = "";
				// Entries are taken from the front until the list is empty. Each becomes one HTML
				// paragraph with the term in bold and the definition in italics.
				while (!defArray.isEmpty()) {
					DictionaryEntry de = (DictionaryEntry) defArray.get(0);
					String latinString = de.getTerm();
					String defString = de.getDefinition();
					String temp = "<p>"
							+ "<b><font size='6'>" + latinString
							+ ": </font></b>" + "<i><font size='5'>"
							+ defString + "</font></i></p>";
					theResult = theResult + temp;
					defArray.remove(0);
				}
				System.out.println("second result: " + theResult);
				onDefineWord(word, theResult, noWord);
			}
			if (data.hasExtra("currentStatus")) {
				int newStatus = data.getExtras().getInt("currentStatus");
				System.out.println("onActivityResult currentStatus: " + newStatus);
				// Status 1 starts timing from now. Any other value resets the baseline and stops
				// it.
				if (newStatus == 1) {
					timerRunning = true;
					startTime = System.currentTimeMillis();
					seekStart = seekBar.getProgress();
					System.out.println("starttimer");
					pageCounter = 0;
				} else {
					restartTimer();
					timerRunning = false;
				}
			} else if (data.hasExtra("fontSize")) {
				System.out.println("isSettings");
				int background = data.getExtras().getInt("background");
				System.out.println("chosen back: " + background);
				// The background codes match backgroundMode: 0 white, 1 night, anything else
				// sepia.
				if (background == 0) {
					onShowMenu();
				} else if (background == 1) {
					onBookmarkToggle();
				} else {
					onHideMenu();
				}
				int newSize = data.getExtras().getInt("fontSize");
				changeFontSize(newSize);
				fontSize = newSize;
				System.out.println("chosen font: " + newSize);
				float newBrightness = data.getExtras().getFloat("brightness");
				setBrightness(newBrightness);
				brightness = newBrightness;
				System.out.println("chosen brightness: " + newBrightness);
			}
		}
		if (awaitingLengths) {
			awaitingLengths = false;
			if (resultCode == RESULT_OK) {
				if (data.hasExtra("lengths")) {

					chapterLengths = data.getExtras().getIntArray("lengths");
					totalLength = data.getExtras().getInt("totalLength");
					realPageExists = data.getExtras()
							.getBoolean("realPageExists");
					// Lengths are stored as numbers each followed by "-". For example,
					// {100,200,300} becomes "100-200-300-", which onCreate splits back.
					String chapterLengthsString = "";
					for (int i = 0; i < chapterLengths.length; i++) {
						chapterLengthsString = chapterLengthsString
								+ chapterLengths[i] + "-";
					}
					SharedPreferences settings = getPreferences(MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("text", chapterLengthsString);
					editor.putInt("totalLength", totalLength);
					editor.putBoolean("realPageExists", realPageExists);
					if (realPageExists) {
						lastRealPage = 0;
						spineOffset = data.getExtras().getInt("addSpine");
						String[] separatedArray = data.getExtras()
								.getString("realpage").split("#");
						realPages = new int[separatedArray.length][];
						pageSizes = new int[separatedArray.length];
						System.out.println("SpineCount: " + spineCount);
						System.out.println("seperatedArray length: "
								+ separatedArray.length);
						String temp3 = "";
						String temp4 = "";
						// The part before the first '#' is skipped. In each later segment, split
						// on '-', the first piece is skipped too. For example, "7-40-41-42" gives
						// the row {40,41,42} with size 3. lastRealPage ends as the last number
						// parsed.
						for (int k = 0; k < separatedArray.length - 1; k++) {
							String temp = separatedArray[k + 1];
							if (temp == null) {
								return;
							}
							String[] separated = temp.split("-");

							realPages[k] = new int[separated.length - 1];
							pageSizes[k] = separated.length - 1;
							temp4 = temp4 + pageSizes[k] + "-";

							for (int l = 1; l < separated.length; l++) {
								System.out.println("seperated " + separated[l]);
								realPages[k][l - 1] = Integer
										.parseInt(separated[l]);
								lastRealPage = realPages[k][l - 1];
								temp3 = temp3 + lastRealPage + "-";
								System.out.println("lastRealPage: "
										+ lastRealPage);
							}
							temp3 = temp3 + "#";
						}
						// The rows are saved as "40-41-42-#" and the sizes as "3-". These are the
						// formats onCreate reads back.
						editor.putInt("lastRealPage", lastRealPage);
						editor.putString("size", temp4);
						editor.putString("realpage", temp3);
						editor.commit();
						System.out.println("seekbar ");
						seekBar.setMax(lastRealPage);
						seekBar.setProgress(lastRealPage);
					} else {
						editor.commit();
						seekBar.setMax(totalLength);
						seekBar.setProgress(totalLength);
					}
					System.out.println("set visibility ");
					seekBar.setVisibility(View.VISIBLE);
					seekBar.setOnSeekBarChangeListener(this);
					System.out.println("setOnSeekBarChangeListener ");
				}
			}
			// This runs whenever the tables were awaited, whatever the result code. A book opened
			// at a saved position is deselected and its chapter reloaded, so it is shown with the
			// tables now in place.
			if (bookSession.isSelected()) {
				bookSession.deselect();
				reloadPending = true;
				loadSpineItemAtIndex(webView.getCurrentSpineIndex());
			}
		}
	}

	boolean reloadPending;

	/**
	 * Tears down the web view and dismisses the loading dialog. The current spine and page are
	 * then saved on the session, which is marked selected so the next onCreate restores that
	 * position. The session is written to BookStore, keyed by the application's getLocale value,
	 * and then finish is called.
	 */
	@Override
	public void onBackPressed() {
		System.out.println("onBackPressed");
		webView.removeCallbacks(null);
		webView.clearCache(true);
		webView.clearFocus();
		webView.destroyDrawingCache();
		webView.destroy();
		loadingDialog.dismiss();
		bookSession.setLastPage(webView.getCurrentPage());
		bookSession.setLastChapter(webView.getCurrentSpineIndex());
		bookSession.select();
		String email = ((iKitabApp) getApplication()).getLocale();
		BookStore db2 = new BookStore(appContext, email);
		db2.open();
		boolean updated = db2.updateEntry(bookSession);
		System.out.println("didupdate: " + updated);
		db2.close();
		// My Library builds its books from its own table, so the position is saved there too.
		BookDbAdapter myBooks = new BookDbAdapter(appContext, email).open2();
		myBooks.updatePosition(bookSession);
		myBooks.close();
		System.out.println("setLastPageAccessed: " + webView.getCurrentPage());
		finish();
		super.onBackPressed();
	}

	/**
	 * Builds the reader. It restores the length tables from preferences and sets up the seek bar,
	 * the dialog, the saved position, the font size and brightness, and the page size. It then
	 * loads bookmarks, starts sync and parses the book before the first chapter load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out.println("onCreate");
		// A window feature has to be requested before the content view is set, so this call comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reader);

		BookReader.appContext = BookReader.this;
		awaitingLengths = true;
		scrollingTo = false;
		hasResult = false;
		realPageExists = false;
		loadedFlag = false;
		sepiaMode = false;
		nightMode = false;
		bookMarkFlag = false;
		created = true;
		loading = false;
		timerRunning = false;
		percentChapter = 0;
		spineOffset = 0;
		curRealPage = -1;
		startTime = 0;
		openedAt = System.currentTimeMillis();
		pageTurns = 0;

		chapterTitleView = (TextView) findViewById(R.id.chaptertitle);
		pageNumberView = (TextView) findViewById(R.id.pagenumber);
		webView = (BTWebView) findViewById(R.id.mywebview);
		webView.setDelegate(this);
		webView.setPersistentDrawingCache(android.view.ViewGroup.PERSISTENT_NO_CACHE);
		webView.setAlwaysDrawnWithCacheEnabled(true);
		reloadPending = false;

		System.out.println("initiated");
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		String chapterLengthsString = settings.getString("text", null);
		// Stored tables exist only after onActivityResult has saved them once. Without them,
		// totalLength and the tables stay at their defaults and chapterLengths stays null.
		if (chapterLengthsString != null) {
			totalLength = settings.getInt("totalLength", -1);
			System.out.println("totalLength: " + totalLength);
			realPageExists = settings.getBoolean("realPageExists", false);
			System.out.println("realPageExists: " + realPageExists);
			if (realPageExists) {
				String realPagesString = settings.getString("realpage", null);
				String sizeString = settings.getString("size", null);
				lastRealPage = settings.getInt("lastRealPage", -1);
				if (realPagesString != null) {
					// Saved rows such as "40-41-42-#43-44-#" split into rows {40,41,42} and
					// {43,44}. Empty pieces are skipped, leaving 0 in that slot.
					String[] temp0 = realPagesString.split("#");
					if (sizeString != null) {

						String[] temp1 = sizeString.split("-");
						pageSizes = new int[temp1.length];
						for (int k = 0; k < temp1.length; k++) {
							if (temp1[k].length() == 0) {

							} else {
								pageSizes[k] = Integer.parseInt(temp1[k]);
							}
						}
					}
					realPages = new int[temp0.length][];
					for (int l = 0; l < temp0.length; l++) {
						String[] temp2 = temp0[l].split("-");
						realPages[l] = new int[temp2.length];
						for (int m = 0; m < temp2.length; m++) {
							if (temp2[m].length() == 0) {

							} else {
								realPages[l][m] = Integer.parseInt(temp2[m]);
							}
						}
					}
				}
			}
			String[] temp = chapterLengthsString.split("-");
			chapterLengths = new int[temp.length];
			for (int i = 0; i < temp.length; i++) {
				System.out.println("temp[i]: " + temp[i]);
				if (temp[i].length() == 0) {

				} else {
					chapterLengths[i] = Integer.parseInt(temp[i]);
				}
			}
		}
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		pageLabel = (TextView) findViewById(R.id.page);
		pageLabel.setVisibility(View.GONE);
		pageLabel.setBackgroundColor(getResources().getColor(R.color.translucent_dark));
		seekBar.setVisibility(View.INVISIBLE);
		seekBar.setBackgroundColor(0x00000000);
		Drawable draw = getResources()
				.getDrawable(R.drawable.scroll_bar);
		seekBar.setProgressDrawable(draw);
		seekBar.setBackgroundColor(0x00000000);
		draw = getResources().getDrawable(R.drawable.progress_slider);
		seekBar.setThumb(draw);
		seekBar.setBackgroundColor(0x00000000);
		// The bar starts full, because progress counts what is still ahead.
		if (realPageExists) {
			seekBar.setMax(lastRealPage);
			seekBar.setProgress(lastRealPage);
		} else {
			seekBar.setMax(totalLength);
			seekBar.setProgress(totalLength);
		}
		loadingDialog = new ProgressDialog(BookReader.appContext);
		loadingDialog.setCancelable(false);
		if (!((iKitabApp) getApplication()).getArabicUi()) {
			loadingDialog.setMessage(getString(R.string.please_wait_eng));
		} else {
			loadingDialog.setMessage(ArabicNormalizer
					.normalize(getString(R.string.please_wait)));
		}

		bookSession = ((iKitabApp) getApplication()).getSelectedBook();
		filesDir = getFilesDir().getAbsolutePath();

		if (bookSession.isSelected()) {
			int lastAccessed = bookSession.getLastPage();
			int lastChapter = bookSession.getLastChapter();
			// Pages are 1-based, and goToPage rejects 0, so a stored 0 opens page 1.
			if (lastAccessed == 0) {
				lastAccessed = 1;
			}
			webView.setCurrentSpineIndex(lastChapter);
			webView.setCurrentPage(lastAccessed);
		} else {
			webView.setCurrentPage(1);
			webView.setCurrentSpineIndex(0);
		}

		unzipDir = filesDir
				+ "/"
				+ "BookUnZipDir";

		fontSize = ((iKitabApp) getApplication()).getFontSize();
		brightness = ((iKitabApp) getApplication()).getBrightness();
		// A stored font size of 0 falls back to 20. A brightness of 0 or above 80 falls back to
		// 50.
		if (fontSize.intValue() == 0) {
			fontSize = 20;
		}
		if (brightness == 0) {
			brightness = 50;
		}
		if (brightness > 80) {
			brightness = 50;
		}
		setBrightness(brightness);
		applyFontSize(fontSize.intValue());

		// The book's flag marks right-to-left books; the web view's marks left-to-right ones.
		webView.setBookLanguage(!bookSession.isResume());
		bookLanguage = !bookSession.isResume();

		TextView bookTitleView = (TextView) findViewById(R.id.booktitle);
		bookTitleView.setText(ArabicNormalizer.normalize(bookSession.getTitle()));
		bookTitleView.measure(0, 0);

		// measure the title bars with placeholder text to size the page area
		chapterTitleView.setText(ArabicNormalizer.normalize(" \u00ff\u00a5\u00ff\u00a5\u00ff\u2265\u0178\u00dc\u0178\u00e4\u00ff\u2122\u00ff\u00df\u00ff\u03c0\u00ff\u00b1\u0178\u00c7\u00ff\u00df\u00ff\u03c0\u00ff\u00df\u00ff\u2265\u00ff\u00ae\u00ff\u2122\u00ff\u00df\u0178\u00d1\u00ff\u00df\u00ff\u03c0\u00ff\u00ae\u00ff\u2265"));
		chapterTitleView.measure(0, 0);
		chapterTitleView.setText("");

		pageNumberView.setText(ArabicNormalizer.normalize(" \u00ff\u00a5\u00ff\u00a5\u00ff\u2265\u0178\u00dc\u0178\u00e4\u00ff\u2122\u00ff\u00df\u00ff\u03c0\u00ff\u00b1\u0178\u00c7\u00ff\u00df\u00ff\u03c0\u00ff\u00df\u00ff\u2265\u00ff\u00ae\u00ff\u2122\u00ff\u00df\u0178\u00d1\u00ff\u00df\u00ff\u03c0\u00ff\u00ae\u00ff\u2265"));
		pageNumberView.measure(0, 0);
		pageNumberView.setText(" ");

		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Padding is 10 dp. For example, at density 2 a 720-pixel-wide screen leaves 680 pixels,
		// and 1280 pixels of height minus 160 for padding, 50 for the title and 40 for the taller
		// of the two bottom labels leaves 1030.
		int padding = (int) (10 * displayMetrics.density);
		int titleHeight = bookTitleView.getMeasuredHeight();
		// The taller of the page-number and chapter-title labels sets the height reserved for
		// them.
		int chapterTitleHeight = pageNumberView.getMeasuredHeight();
		if (chapterTitleHeight < chapterTitleView.getMeasuredHeight()) {
			chapterTitleHeight = chapterTitleView.getMeasuredHeight();
		}

		Display display = getWindowManager().getDefaultDisplay();
		displayWidth = (display.getWidth() - padding * 2);
		displayHeight = display.getHeight() - padding * 8 - titleHeight
				- chapterTitleHeight;

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		System.out.println("before bookmark array");
		// Every bookmark row for the book is loaded here, deleted ones included. refresh later
		// filters them by flag.
		bookmarks = new ArrayList<Bookmark>();
		final BookmarkDatabase db = new BookmarkDatabase(appContext);
		db.open();
		Cursor mycur = db.queryBookmarksByBook(bookSession.getId().intValue());
		if (mycur.getCount() > 0) {
			mycur.moveToFirst();
			do {
				System.out.println("mcur hasnext");
				int bookmark_id = (int) mycur.getLong(mycur
						.getColumnIndex("_id"));
				int book_id = (int) mycur.getLong(mycur
						.getColumnIndex("book_id"));
				String bookmark_title = mycur.getString(mycur
						.getColumnIndex("bookmark_title"));
				int spine_index = (int) mycur.getLong(mycur
						.getColumnIndex("spine_index"));
				int page_number = (int) mycur.getLong(mycur
						.getColumnIndex("page_number"));
				int is_deleted = (int) mycur.getLong(mycur
						.getColumnIndex("is_deleted"));
				String date_modified = mycur.getString(mycur
						.getColumnIndex("date_modified"));
				final Bookmark mybookmark = new Bookmark(bookmark_id, book_id,
						bookmark_title, spine_index, page_number, is_deleted,
						date_modified);
				bookmarks.add(mybookmark);
			} while (mycur.moveToNext());
		}
		mycur.close();
		db.close();
		notes = new ArrayList<Note>();

		// Sync method starts here =====================================
		BookInfo bookInfo = ((iKitabApp) getApplication()).getCurrentUser();
		String syncEmail;
		try {
			// If no current user is set, or reading the address throws, an empty address is used
			// for sync.
			syncEmail = bookInfo.getEmail();
		} catch (Exception e) {
			System.out.println("############%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
			syncEmail = "";
		}
		System.out.println("sync email: " + syncEmail);

		int syncBookId = ((iKitabApp) getApplication()).getSelectedBook()
				.getId();
		System.out.println("sync bookId: " + syncBookId);

		SoapClient2 syncClient = new SoapClient2(syncEmail, ""
				+ syncBookId);

		new Thread(new BookSyncTask(BookReader.this, syncClient)).start();

		// Sync method Ends here -------------------------------------------------

		bookmarkButton = (ImageButton) findViewById(R.id.imageButton1);
		bookmarkButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bookmark_icon));

		noteButton = (ImageButton) findViewById(R.id.imageButton3);
		noteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_note));

		settingsButton = (ImageButton) findViewById(R.id.imageButton5);
		settingsButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_light));

		libraryButton = (ImageButton) findViewById(R.id.imageButton2);
		libraryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.library_light));

		searchButton = (ImageButton) findViewById(R.id.imageButton6);
		searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_light));

		listButton = (ImageButton) findViewById(R.id.imageButton4);
		listButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_icon));

		timerButton = (ImageButton) findViewById(R.id.imageButton7);
		timerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_timer_and));

		System.out.println("before addListenerOnButton");
		setButtonListeners();

		// The web view client must be in place before the first chapter is loaded below.
		webView.setWebViewClient(new BookReaderWebViewClient(this));

		// If parsing fails, no chapter can be loaded and the reader closes.
		try {
			EpubBook epubBook = new EpubBook(unzipDir);

			navTable = epubBook.getManifest();
			spineTable = epubBook.getSpine();
			guideTable = epubBook.getToc();
			bookDir = epubBook.getBaseDir();
			loadSpineItemAtIndex(webView.getCurrentSpineIndex());
		} catch (Exception e) {
			System.out.println("problem parsing");
			finish();
		}
	}

	/**
	 * Returns null for every id, so no dialog is built here.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			System.out.println("DIALOG_FONT_SIZE");
			break;
		default:
			break;
		}
		return null;

	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	}

	/**
	 * Adds four items with ids 1, 5, 3 and 4. Their order values place the library first, then the
	 * background, the font and the notes.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.addSubMenu(
				0,
				1,
				0,
				ArabicNormalizer.normalize(getString(R.string.library_title)))
				.setIcon(R.drawable.ic_library);
		menu.add(0, 5, 2,
				ArabicNormalizer.normalize(getString(R.string.font_change)))
				.setIcon(R.drawable.ic_fontsize);
		menu.add(0, 3, 1, ArabicNormalizer.normalize(getString(R.string.bg_change)))
				.setIcon(R.drawable.ic_parch);
		menu.add(0, 4, 4, ArabicNormalizer.normalize(getString(R.string.notes_title)))
				.setIcon(R.drawable.ic_view_bm);
		return true;

	}

	/**
	 * The menu key is consumed without action. The search key opens search, and other keys go to
	 * the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			break;
		case KeyEvent.KEYCODE_SEARCH:
			openSearch();
			break;
		default:
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	/**
	 * A search key release is reported as not handled. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean returnValue;

		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			System.out.println("search2");
			returnValue = false;
			break;
		default:
			returnValue = super.onKeyUp(keyCode, event);
		}
		return returnValue;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * This also runs for programmatic progress changes, because fromUser is not checked.
	 * updatePageProgress hides the label again right after it sets the progress.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
		showProgressLabel(value);
		System.out.println("value" + value);
	}

	/**
	 * Acts on jump requests left in the application object by other screens. A TOC or search
	 * selection opens page 1 of the spine item whose manifest href matches the selection. Only the
	 * TOC flag is cleared here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume BookReader");
		boolean tocJumpPending = ((iKitabApp) getApplication()).getTocJumpPending();
		bookmarkJumpPending = ((iKitabApp) getApplication()).getBookmarkJumpPending();
		noteJumpPending = ((iKitabApp) getApplication()).getNoteJumpPending();
		highlightJumpPending = ((iKitabApp) getApplication()).getHighlightJumpPending();
		boolean searchJumpPending = ((iKitabApp) getApplication()).getSearchJumpPending();

		if ((tocJumpPending) || (searchJumpPending)) {
			System.out.println("tocSelection");
			((iKitabApp) getApplication()).setTocJumpPending(false);
			String tocSelection = ((iKitabApp) getApplication())
					.getSelectedNavPoint().getContent();
			if (tocSelection == null)
				tocSelection = "";
			// For "ch3.xhtml#sec2", only "ch3.xhtml" is matched against manifest hrefs, and the
			// fragment is not used.
			int hashmarkLocation = tocSelection.indexOf("#");
			// a selection from the TOC has been made, so reload the chapter
			if (hashmarkLocation > -1) {
				String navId = tocSelection.substring(0, hashmarkLocation);

				ManifestItem item = navTable.findItemByHref(navId);
				if (item != null) {
					int currentChapter = spineTable.indexOfItemRef(item.getId());
					webView.setCurrentPage(1);
					webView.setCurrentSpineIndex(currentChapter);
					loadSpineItemAtIndex(currentChapter);
				}
			} else {
				ManifestItem item = navTable.findItemByHref(tocSelection);
				if (item != null) {
					int currentChapter = spineTable.indexOfItemRef(item.getId());
					webView.setCurrentPage(1);
					webView.setCurrentSpineIndex(currentChapter);
					loadSpineItemAtIndex(currentChapter);
				}
			}
		}

		// The spine index is set now. The target page is kept in bookmarkPage for use after the
		// chapter loads.
		if (bookmarkJumpPending) {
			Bookmark myBookmark = ((iKitabApp) getApplication()).getSelectedBookmark();
			webView.setCurrentSpineIndex(myBookmark.getSpineIndex());

			bookmarkPage = myBookmark.getPageNumber();
			loadSpineItemAtIndex(webView.getCurrentSpineIndex());
		}
		if (noteJumpPending) {
			Note myNote = ((iKitabApp) getApplication()).getSelectedNote();
			// The note's getLastPageAccessed value becomes the spine index, and its
			// getLastChapAccessed value becomes the page kept in notePage.
			webView.setCurrentSpineIndex(myNote.getLastPageAccessed());

			notePage = myNote.getLastChapAccessed();

			loadSpineItemAtIndex(webView.getCurrentSpineIndex());
		}
		if (highlightJumpPending) {
			Highlight myHigh = ((iKitabApp) getApplication()).getSelectedHighlight();
			webView.setCurrentSpineIndex(myHigh.getSpineIndex());

			highlightPage = myHigh.getPageNumber();
			loadSpineItemAtIndex(webView.getCurrentSpineIndex());
		}
	}

	int bookmarkPage;
	int notePage;
	int highlightPage;

	/**
	 * Puts the label above the web view and shows the value under the thumb as soon as a drag
	 * starts.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		int value = seekBar.getProgress();
		pageLabel.bringToFront();
		this.showProgressLabel(value);
		System.out.println("value" + value);
	}

	/**
	 * Hides the label and moves to the dropped position. Within the current chapter it goes
	 * straight to the page. Otherwise scrollingTo is set and the target chapter is loaded.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		pageLabel.setVisibility(View.GONE);
		if (!realPageExists) {
			int value = seekBar.getProgress();
			// Progress is turned back into a distance from the start of the book. The chapter is
			// the first one whose cumulative end passes that distance. For example, lengths
			// {100,200,300} and distance 250 gives chapter 1 at 150/200 = 0.75, so page
			// floor(pageCount*0.75) + 1.
			value = totalLength - value;
			System.out.println("value" + value);
			int currentSpine = webView.getCurrentSpineIndex();
			int cumLength = 0;

			for (int i = 0; i < chapterLengths.length; i++) {
				cumLength = cumLength + chapterLengths[i];
				System.out.println("lengths[i]: " + chapterLengths[i]);
				if (cumLength > value) {
					int currentLength = cumLength - chapterLengths[i];
					System.out.println("chap " + i + " & currentSpine "
							+ currentSpine + " & lengths[chap] "
							+ chapterLengths[i]);
					currentLength = value - currentLength;
					System.out.println("currentLength " + currentLength);
					percentChapter = 0;
					if (chapterLengths[i] != 0) {
						percentChapter = ((double) currentLength)
								/ chapterLengths[i];
					}
					System.out.println("percentChap " + percentChapter);
					showChapterPercent((int) (percentChapter * 100));
					System.out.println("chap " + i + "currentspine: "
							+ currentSpine);
					// Same chapter: the fraction becomes a 1-based page, for example
					// floor(8*0.75)+1 = 7.
					if (i == currentSpine) {
						System.out.println("same chap ");
						int pageCount = webView.getPageCount();
						pageCount = (int) Math.floor(pageCount);
						System.out.println("%%%%%%%pageCount " + pageCount);
						int currentPage = (int) Math.floor((pageCount * percentChapter)) + 1;
						System.out.println("currentPage " + currentPage);
						webView.setCurrentPage(currentPage);
						goToPage(currentPage);
						break;
					} else {
						scrollingTo = true;
						System.out.println("%%%%%%%%%load chap ");
						webView.setCurrentSpineIndex(i);
						loadSpineItemAtIndex(i);
						break;
					}
				}
			}

		} else {
			int value = seekBar.getProgress();
			System.out.println("progress value: " + value);
			// The chosen chapter is the first row whose last printed page reaches the target. The
			// offset within it counts from the page after the previous row's last page, and
			// spineOffset maps the row back to a spine index.
			value = lastRealPage - value;
			System.out.println("value minus realpage" + value);
			int currentSpine = webView.getCurrentSpineIndex();

			System.out.println("realpage.length: " + realPages.length);
			for (int i = 0; i < realPages.length - 1; i++) {
				for (int j = 0; j < realPages[i].length; j++) {
					System.out.println("realpage[" + i + "][" + j + "]: "
							+ realPages[i][j]);
				}
			}
			for (int k = 0; k < pageSizes.length; k++) {
				System.out.println("size[k]: " + pageSizes[k]);
			}
			for (int i = 0; i < realPages.length; i++) {
				int cumPage = realPages[i][pageSizes[i] - 1];
				System.out.println("cumpage: " + cumPage);
				System.out.println("realpage[i]: "
						+ realPages[i][pageSizes[i] - 1]);
				if (cumPage >= value) {
					percentChapter = 0;
					// A target in the first row, or after an empty previous row, opens page 1 of
					// spine index 1 instead.
					if (i - 1 >= 0) {
						if (pageSizes[i - 1] - 1 >= 0) {
							cumPage = realPages[i - 1][pageSizes[i - 1] - 1];
							System.out.println("cumpage until this chap: "
									+ cumPage);
							int curIndex = (value - cumPage - 1);
							System.out.println("curIndex: " + curIndex);
							int currentChap = spineOffset + i;
							System.out.println("addSpine: " + spineOffset);
							System.out
									.println("currentChap " + currentChap);
							percentChapter = ((double) curIndex)
									/ pageSizes[i];
							System.out.println("size[i] " + pageSizes[i]);
							System.out.println("percentChap " + percentChapter);
							if (currentChap == currentSpine) {
								System.out.println("same chap ");
								int pageCount = webView.getPageCount();
								pageCount = (int) Math.floor(pageCount);
								System.out.println("pageCount " + pageCount);
								int currentPage = (int) Math.floor((pageCount * percentChapter)) + 1;
								System.out.println("currentPage " + currentPage);
								webView.setCurrentPage(currentPage);
								goToPage(currentPage);
							} else {
								scrollingTo = true;
								System.out.println("load chap ");
								webView.setCurrentSpineIndex(currentChap);
								loadSpineItemAtIndex(currentChap);
							}
						} else {
							if (1 == currentSpine) {
								webView.setCurrentPage(1);
								goToPage(1);
							} else {
								webView.setCurrentSpineIndex(1);
								loadSpineItemAtIndex(1);
							}
						}
					} else {
						if (1 == currentSpine) {
							webView.setCurrentPage(1);
							goToPage(1);
						} else {
							webView.setCurrentSpineIndex(1);
							loadSpineItemAtIndex(1);
						}
					}
					break;
				}

			}
		}
	}

	@Override
	public int getBookId() {
		return bookSession.getId();
	}

	@Override
	public Spine getSpine() {
		return spineTable;
	}

	public String getChapterTitle() {
		return chapterTitle;
	}

	/**
	 * Bundles the spine, the manifest and the book directory for other screens.
	 */
	@Override
	public BookRecord getBookRecord() {
		return new BookRecord(spineTable, navTable, bookDir);
	}

	/**
	 * Page changes are reported by the web view, and the update is moved onto the UI thread.
	 */
	@Override
	public void onPageChanged(int page) {
		runOnUiThread(new PageChangedRunnable(this, page));
	}

	/**
	 * Notes or bookmarks may have changed in the popover, so both lists and both icons are
	 * reloaded.
	 */
	@Override
	public void onPopoverDismissed() {
		refresh();
	}

	@Override
	public void countPageTurn() {
		pageTurns++;

	}

	@Override
	public void incrementPageCounter() {
		pageCounter++;
	}

	/**
	 * The counter never goes below 0. Going back past the timer start resets the timer baseline
	 * instead.
	 */
	@Override
	public void decrementPageCounter() {
		if (pageCounter > 0) {
			pageCounter--;
		} else {
			restartTimer();
		}
	}

	/**
	 * Highest printed page, which is the last number parsed from the row table. It is the bar
	 * maximum in printed mode, and the label turns progress into a page by subtracting from it.
	 */
	private int lastRealPage;

	private String chapterTitle;
	ProgressDialog loadingDialog;
	private boolean loading;

	@Override
	public int getDisplayWidth() {

		return displayWidth;
	}

	/**
	 * Splits the time since onCreate into whole hours, minutes and seconds, dropping leftover
	 * milliseconds, and formats the parts as a colon-separated string.
	 */
	public String getElapsedTime() {

		long diff = System.currentTimeMillis() - openedAt;

		long diffSeconds = 0;
		long diffMinutes = 0;
		long diffHours = 0;

		if (diff >= 3600000) {
			diffHours = (diff / 3600000);
			diff = (diff % 3600000);
		}
		if (diff >= 60000) {
			diffMinutes = (diff / 60000);
			diff = (diff % 60000);
		}
		if (diff >= 1000) {
			diffSeconds = (diff / 1000);
			diff = (diff % 1000);
		}

		String elapsedTime = String.format("%d:%d:%02d", diffSeconds,
				diffMinutes, diffHours);

		return elapsedTime;
	}


}
