/*
 * Tests BookReader under Robolectric on the two books the book service serves, driving the reader
 * the way the device would. Each test starts the service, resets it and sets the current user,
 * then downloads and unpacks a book into BookUnZipDir, and open() builds the reader on it. The
 * reports the page and the child screens would send are made by hand: pageLoaded stands for the
 * page's onload and load events, and runLoadAll, startedChild and returnTo run screens started for
 * result and hand back their results. Chapter lengths from runLoadAll must be in before any seek
 * bar or progress check. Every helper reads the static BookReader.webView, so it always sees the
 * most recently built reader's view.
 */
package com.soldelin.ikitab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowWebView;

import com.arabic.text.ArabicNormalizer;
import com.lanrito.androidwebviewselection.MyJavaScriptInterface;
import com.soldelin.sdl.epub.EpubBook;
import com.ui.popover.view.PopoverView;

import bookservice.BookService;
import net.lingala.zip4j.ZipFile;

/**
 * The reader's jobs on books the book service stand-in serves: 122 (Arabic, footnotes and
 * printed-page markers) and 120 (English, footnotes). Under Robolectric the web view runs no script,
 * so the page's reports (page count) are made by calling its HTMLOUT bridge as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/**
	 * EMAIL keys the uploads that BookService.uploads returns; USER_ID becomes the book's owner
	 * and is the key that BookStore.getBook is queried with.
	 */
	static final String EMAIL = "reader@school.example";
	static final String USER_ID = "300125";

	/**
	 * Set in startService and used throughout as the context for files, databases and the current
	 * user.
	 */
	iKitabApp app;
	/**
	 * controller and reader are replaced by every call to open(); an earlier reader is left as it
	 * was, not destroyed.
	 */
	ActivityController<BookReader> controller;
	BookReader reader;

	/**
	 * Runs before each test; the current user has to be set before a reader opens, because uploads
	 * and the stored book row are filed under that user.
	 */
	@Before
	public void startService() {
		BookService.start();
		BookService.reset();
		app = (iKitabApp) RuntimeEnvironment.getApplication();
		app.setCurrentUser(new BookInfo(EMAIL, USER_ID));
	}

	@After
	public void stopService() {
		// Pairs with start() in startService so that each test starts the service afresh.
		BookService.stop();
	}

	// ---- helpers -------------------------------------------------------------------------------

	static void waitUntil(BooleanSupplier done) {
		// Every wait in this class uses this one limit, so a condition that never comes true fails
		// the test instead of hanging it.
		Waits.until(done, 15000);
	}

	/** Downloads the served archive and unpacks it where the library leaves a book for reading. */
	Book unzipServedBook(int id, String password, boolean rtl, String title) throws Exception {
		// The archive goes to the cache directory as book<id>.zip, the same file name later passed
		// into the Book.
		File zip = new File(app.getCacheDir(), "book" + id + ".zip");
		try (InputStream in = new URL("http://bookservice.example/books/book" + id + ".zip").openStream();
				OutputStream out = new FileOutputStream(zip)) {
			in.transferTo(out);
		}
		// The tree is cleared first because extractAll writes into the same directory for every
		// book; leftover files from an earlier unpack would otherwise mix with the new book.
		File dir = new File(app.getFilesDir(), "BookUnZipDir");
		deleteTree(dir);
		// The password decrypts the archive, e.g. "lib120x" for book 120.
		new ZipFile(zip, password.toCharArray()).extractAll(dir.getAbsolutePath());
		// built as the library builds a book from its catalogue row
		return new Book(id, 5000 + id, title, "", password, "http://bookservice.example/covers/" + id + ".png",
				new Date(), rtl, "epub", "http://bookservice.example/books/book" + id + ".zip", USER_ID,
				"book" + id + ".zip", "00,01");
	}

	/**
	 * Deletes children before their directory, since File.delete fails on a directory that is not
	 * empty; listFiles returns null for a plain file or a missing path, which ends the recursion.
	 * Failed deletes are ignored.
	 */
	static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				deleteTree(c);
		f.delete();
	}

	/**
	 * Right-to-left book 122; like englishBook it overwrites BookUnZipDir, so whichever was called
	 * last is what a reader opens.
	 */
	Book arabicBook() throws Exception {
		return unzipServedBook(122, "lib122x", true, "\u0628\u064a\u062a \u0627\u0644\u062c\u062f");
	}

	/**
	 * Left-to-right book 120; the tests' chapter lengths, TOC label and footnote all come from
	 * this book.
	 */
	Book englishBook() throws Exception {
		return unzipServedBook(120, "lib120x", false, "The Garden Path");
	}

	/**
	 * The book has to be selected before the activity is built, because creating the reader reads
	 * it. setup() runs the reader to resumed, and the wait covers the chapter load finishing after
	 * setup returns.
	 */
	BookReader open(Book book) {
		app.setSelectedBook(book);
		controller = Robolectric.buildActivity(BookReader.class).setup();
		reader = controller.get();
		waitUntil(() -> web().getLastLoadDataWithBaseURL() != null);
		return reader;
	}

	/**
	 * Reads the static field each time, so after a second open() it returns the new reader's web
	 * view.
	 */
	ShadowWebView web() {
		return shadowOf(BookReader.webView);
	}

	String chapterFile(int spine) {
		return reader.bookDir + "/chapter_" + spine + ".htm";
	}

	/** What the page's onload does: it reports its scroll width, here pages * page width. */
	void pageReportsPages(int pages) {
		// The reader registered this bridge object under the name HTMLOUT; calling it directly
		// stands for the page's script.
		MyJavaScriptInterface htmlout = (MyJavaScriptInterface) web().getJavascriptInterface("HTMLOUT");
		htmlout.calculatePageCount(String.valueOf(pages * reader.getDisplayWidth()));
	}

	/** The web view finishes loading the page it was given last (script URLs load no page). */
	void pageLoaded(int pages) {
		pageReportsPages(pages);
		// The base URL of the last loadDataWithBaseURL is used, since the javascript: URLs the
		// reader sends through loadUrl are not page loads.
		String url = web().getLastLoadDataWithBaseURL().baseUrl;
		web().getWebViewClient().onPageStarted(BookReader.webView, url, null);
		web().getWebViewClient().onPageFinished(BookReader.webView, url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the chapter-length screen the reader started and hands its result back. */
	Intent runLoadAll() {
		// Takes the next activity the reader started for result, so it must be called once for
		// each start, and only after the reader has started loadAllActivity.
		IntentForResult started = shadowOf(reader).getNextStartedActivityForResult();
		assertEquals(loadAllActivity.class.getName(), started.intent.getComponent().getClassName());
		// Built with the reader's own intent, so it measures the same book the reader asked about.
		loadAllActivity loadAll = Robolectric.buildActivity(loadAllActivity.class, started.intent).setup().get();
		// The measuring screen finishes itself once it has a result; the test waits for that
		// before reading the result.
		waitUntil(loadAll::isFinishing);
		Intent result = shadowOf(loadAll).getResultIntent();
		// Delivers the child's code and intent to the reader's onActivityResult; the looper is
		// then idled so the work posted from there runs before the caller checks anything.
		shadowOf(reader).receiveResult(started.intent, shadowOf(loadAll).getResultCode(), result);
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	<T extends android.app.Activity> T startedChild(Class<T> type, IntentForResult started) {
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	/**
	 * Same delivery as in runLoadAll, for a child the test drove itself.
	 */
	void returnTo(IntentForResult started, android.app.Activity child) {
		shadowOf(reader).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Page turns are made through loadUrl with a javascript: URL, so the last loaded URL shows the
	 * last scroll the reader asked for.
	 */
	String lastScroll() {
		return web().getLastLoadedUrl();
	}

	/**
	 * The x offset is one display width per page before the target: page 1 scrolls to 0, and page
	 * 3 at a width of 480 scrolls to 960.
	 */
	String scrollTo(int page) {
		return "javascript:window.HTMLOUT.scrolltopage(window.scrollTo(" + reader.getDisplayWidth() * (page - 1) + ",0));";
	}

	TextView text(int id) {
		return (TextView) reader.findViewById(id);
	}

	// ---- 1. open a book ------------------------------------------------------------------------

	@Test
	public void openingABookShowsItsTitlesAndLoadsTheFirstChapterRightToLeft() throws Exception {
		open(arabicBook());

		// Both titles are compared in their normalized form, so the reader shows the title after
		// ArabicNormalizer.normalize; on spine 0, the title page, the chapter title equals the
		// book title.
		assertEquals(ArabicNormalizer.normalize("\u0628\u064a\u062a \u0627\u0644\u062c\u062f"), text(R.id.booktitle).getText().toString());
		assertEquals(ArabicNormalizer.normalize("\u0628\u064a\u062a \u0627\u0644\u062c\u062f"), text(R.id.chaptertitle).getText().toString());
		ShadowWebView.LoadDataWithBaseURL page = web().getLastLoadDataWithBaseURL();
		assertEquals("file://" + chapterFile(0), page.baseUrl);
		assertTrue(page.data.contains("<div id='iKitabReaderDiv' dir='rtl'>"));
		assertTrue(page.data.contains("\u0633\u0644\u0645\u0649 \u0627\u0644\u062d\u062f\u0627\u062f")); // the author line
		assertTrue(page.data.contains("function makeNightMode()"));
		assertTrue(page.data.contains("href=\"columnPaging.css\""));
		// The reader writes this stylesheet into bookDir with a column width equal to the display
		// width, the one-column-per-page layout that pageReportsPages relies on.
		String css = new String(Files.readAllBytes(new File(reader.bookDir, "columnPaging.css").toPath()), StandardCharsets.UTF_8);
		assertTrue(css.contains("column-width: " + reader.getDisplayWidth() + "px"));
		assertFalse(css.contains("placeholder"));
	}

	@Test
	public void aLeftToRightBookHasNoRtlWrapper() throws Exception {
		open(englishBook());

		// Without rtl the wrapper div carries no dir attribute.
		String data = web().getLastLoadDataWithBaseURL().data;
		assertTrue(data.contains("<div id='iKitabReaderDiv'>"));
		assertTrue(data.contains("The Garden Path"));
	}

	@Test
	public void theEpubIsReadWithAndroidsOwnXmlParser() throws Exception {
		// Called only to unpack book 122; no reader is opened in this test.
		arabicBook();
		String key = "javax.xml.parsers.DocumentBuilderFactory";
		// Makes JAXP hand out Android's Harmony parser, so EpubBook is checked with the parser a
		// device uses; the finally block clears the property so later tests get the default again.
		System.setProperty(key, "org.apache.harmony.xml.parsers.DocumentBuilderFactoryImpl");
		try {
			EpubBook book = new EpubBook(new File(app.getFilesDir(), "BookUnZipDir").getAbsolutePath());
			// Book 122 has four spine items and four TOC entries, and the manifest id chapter1
			// maps to chapter_1.htm.
			assertEquals(4, book.getSpine().getSize());
			assertEquals("chapter_1.htm", book.getManifest().getItem("chapter1").getHref());
			assertEquals(4, book.getToc().getNavPoints().size());
		} finally {
			System.clearProperty(key);
		}
	}

	// ---- 2. chapter lengths --------------------------------------------------------------------

	@Test
	public void chapterLengthsAreMeasuredStoredAndShownAsProgress() throws Exception {
		open(englishBook());

		Intent result = runLoadAll();

		// Lengths are per TOC entry; entry 0, the title page, is counted as 0, so only entries 1
		// to 3 add to the total.
		int[] lengths = result.getIntArrayExtra("lengths");
		assertEquals(4, lengths.length);
		assertEquals(0, lengths[0]); // the title page is TOC entry 0
		int sum = 0;
		for (int i = 1; i < 4; i++) {
			assertTrue(lengths[i] > 100);
			sum += lengths[i];
		}
		assertEquals(sum, result.getIntExtra("totalLength", 0));
		SharedPreferences prefs = reader.getPreferences(0);
		// Every length is followed by a dash: lengths 0, 150, 200, 300 are stored as
		// "0-150-200-300-".
		assertEquals(lengths[0] + "-" + lengths[1] + "-" + lengths[2] + "-" + lengths[3] + "-", prefs.getString("text", null));
		SeekBar seek = (SeekBar) reader.findViewById(R.id.seekbar);
		// The bar's maximum is the total length, so one unit of progress is one unit of chapter
		// length.
		assertEquals(sum, seek.getMax());

		// on chapter 2, page 1 of 2: chapter 1 and half of chapter 2 are behind
		BookReader.webView.setCurrentSpineIndex(2);
		reader.loadSpineItemAtIndex(2);
		waitUntil(() -> web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_2.htm"));
		pageLoaded(2);
		// With lengths 0, 150, 200, 300, the sum is 650 and behind is 150 + 100 = 250; integer
		// division gives 250 * 100 / 650 = 38, shown as "38%", and the backwards bar sits at 650 -
		// 250 = 400.
		int behind = lengths[1] + lengths[2] / 2;
		assertEquals(behind * 100 / sum + "%", text(R.id.pagenumber).getText().toString());
		assertEquals(sum - behind, seek.getProgress());
	}

	@Test
	public void printedPageMarkersGiveThePageNumbers() throws Exception {
		open(arabicBook());

		Intent result = runLoadAll();

		// Split on '#', the string gives "", "-0001", "-0002-0003" and "-0004", one group for each
		// of the four spine items, which is why chapter 2 holds pages 2 and 3.
		assertTrue(result.getBooleanExtra("realPageExists", false));
		assertEquals("#-0001#-0002-0003#-0004", result.getStringExtra("realpage"));
		assertEquals(1, result.getIntExtra("addSpine", 0));
		SeekBar seek = (SeekBar) reader.findViewById(R.id.seekbar);
		// With printed pages, the bar's maximum is the number of printed pages, 4, not the total
		// length.
		assertEquals(4, seek.getMax());
		// chapter 2 holds printed pages 2 and 3: its second screen page of two is page 3
		BookReader.webView.setCurrentSpineIndex(2);
		reader.loadSpineItemAtIndex(2);
		waitUntil(() -> web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_2.htm"));
		pageLoaded(2);
		// Moving to the second of chapter 2's two screen pages, then idling, lets the reader
		// update the page label.
		BookReader.webView.setCurrentPage(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", text(R.id.pagenumber).getText().toString());
	}

	// ---- 3. page turns and seek ----------------------------------------------------------------

	@Test
	public void flingsTurnPagesAndCrossChapters() throws Exception {
		open(englishBook());
		// Run first so that the reader knows the chapter lengths before pages turn.
		runLoadAll();
		BookReader.webView.setCurrentSpineIndex(1);
		reader.loadSpineItemAtIndex(1);
		waitUntil(() -> web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_1.htm"));
		pageLoaded(2);

		// English reads left to right: a swipe to the left is forward
		BookReader.webView.handleFling(300, 100, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, BookReader.webView.getCurrentPage());
		assertEquals(scrollTo(2), lastScroll());

		// past the chapter's end the next chapter loads
		BookReader.webView.handleFling(300, 100, 0, 0);
		waitUntil(() -> web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_2.htm"));
		// The new chapter reports three pages, and the reader starts it on page 1.
		pageLoaded(3);
		assertEquals(1, BookReader.webView.getCurrentPage());

		// before its start the previous chapter opens on its last page
		BookReader.webView.handleFling(100, 300, 0, 0);
		waitUntil(() -> web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_1.htm"));
		pageLoaded(2);
		assertEquals(2, BookReader.webView.getCurrentPage());
		assertEquals(scrollTo(2), lastScroll());
	}

	@Test
	public void theSeekBarGoesToTheChapterAndPageItMapsTo() throws Exception {
		open(englishBook());
		int[] lengths = runLoadAll().getIntArrayExtra("lengths");
		// Entry 0 has length 0, so this equals the bar's maximum.
		int total = lengths[1] + lengths[2] + lengths[3];
		SeekBar seek = (SeekBar) reader.findViewById(R.id.seekbar);

		// three quarters into chapter 2 (the bar runs backwards)
		seek.setProgress(total - (lengths[1] + (lengths[2] * 3 + 3) / 4));
		reader.onStopTrackingTouch(seek);
		waitUntil(() -> web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_2.htm"));
		// Three quarters into a chapter of four pages maps to page 4, a scroll of three widths.
		pageLoaded(4);
		assertEquals(4, BookReader.webView.getCurrentPage());
		assertEquals(scrollTo(4), lastScroll());

		// the start of the same chapter is its first page, not page 0
		seek.setProgress(total - lengths[1]);
		reader.onStopTrackingTouch(seek);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, BookReader.webView.getCurrentPage());
		assertEquals(scrollTo(1), lastScroll());
	}

	@Test
	public void releasingTheSeekBarShowsThePercentIntoTheChapter() throws Exception {
		open(englishBook());
		int[] lengths = runLoadAll().getIntArrayExtra("lengths");
		SeekBar seek = (SeekBar) reader.findViewById(R.id.seekbar);
		// The same position as in the previous test; the label shows 75% of chapter 2, taken from
		// the bar alone, before any page is loaded.
		seek.setProgress(lengths[1] + lengths[2] + lengths[3] - (lengths[1] + (lengths[2] * 3 + 3) / 4));
		reader.onStopTrackingTouch(seek);
		assertEquals("75%", text(R.id.pagenumber).getText().toString());
	}

	@Test
	public void seekingByPrintedPageOpensTheChapterHoldingThatPage() throws Exception {
		open(arabicBook());
		runLoadAll();
		SeekBar seek = (SeekBar) reader.findViewById(R.id.seekbar);

		// The bar's maximum is 4 printed pages and it runs backwards, so progress 1 stands for
		// page 3, which lies in chapter 2 on the second of its two screen pages.
		seek.setProgress(4 - 3); // printed page 3 (the bar runs backwards from page 4)
		reader.onStopTrackingTouch(seek);
		waitUntil(() -> web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_2.htm"));
		pageLoaded(2);
		assertEquals(2, BookReader.webView.getCurrentPage());
		assertEquals("3", text(R.id.pagenumber).getText().toString());

		// Progress 0 is the far end of the bar, printed page 4, the single page in chapter 3.
		seek.setProgress(0); // the last printed page
		reader.onStopTrackingTouch(seek);
		waitUntil(() -> web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_3.htm"));
		pageLoaded(2);
		assertEquals("4", text(R.id.pagenumber).getText().toString());
	}

	// ---- 4. table of contents ------------------------------------------------------------------

	@Test
	public void choosingATocEntryReopensTheReaderOnThatChapter() throws Exception {
		open(englishBook());
		runLoadAll();

		// imageButton4 opens the table of contents as a tabbed screen started for result.
		reader.findViewById(R.id.imageButton4).performClick();
		IntentForResult started = shadowOf(reader).getNextStartedActivityForResult();
		TOCTabLayout tabs = startedChild(TOCTabLayout.class, started);
		// the contents tab, started as its TabHost starts it (Robolectric runs no LocalActivityManager)
		TOCActivity toc = Robolectric.buildActivity(TOCActivity.class, new Intent(tabs, TOCActivity.class)).setup().get();
		ListView list = toc.getListView();
		// Four rows, one per TOC entry; row 3 is chapter 3, labelled "The Well".
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("The Well", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

		list.performItemClick(row, 3, 3);
		assertTrue(toc.isFinishing());
		// No result is handed back; the reader picks up the chosen chapter when it resumes, so
		// pausing and resuming it is what triggers the load.
		controller.pause().resume();
		waitUntil(() -> web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_3.htm"));
		assertEquals(3, BookReader.webView.getCurrentSpineIndex());
		assertEquals("The Well", text(R.id.chaptertitle).getText().toString());

		// the choice is used once: coming back from another screen does not jump again
		BookReader.webView.setCurrentSpineIndex(1);
		reader.loadSpineItemAtIndex(1);
		waitUntil(() -> web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_1.htm"));
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// Gives any load started off the main thread time to post its work; the second idle then
		// runs it before the check.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_1.htm"));
	}

	// ---- 5. display settings -------------------------------------------------------------------

	@Test
	public void aTocEntryWithoutContentIsPassedOverInALookup() {
		// The first nav point has no content; the lookup skips it without failing on the null and
		// finds "one".
		com.soldelin.sdl.epub.TocNavMap toc = new com.soldelin.sdl.epub.TocNavMap();
		toc.addNavPoint(new com.soldelin.sdl.epub.NavPoint("n0", 1, "cover", null));
		toc.addNavPoint(new com.soldelin.sdl.epub.NavPoint("n1", 2, "one", "chapter_1.htm"));
		assertEquals("one", toc.findNavPointByContent("chapter_1.htm").getLabel());
	}

	@Test
	public void aBookThatCannotBeParsedClosesTheReader() throws Exception {
		app.setSelectedBook(englishBook());
		// Without container.xml the book cannot be parsed; the reader is expected to finish during
		// setup rather than open.
		new File(app.getFilesDir(), "BookUnZipDir/META-INF/container.xml").delete();
		assertTrue(Robolectric.buildActivity(BookReader.class).setup().get().isFinishing());
	}

	@Test
	public void theSettingsScreenChangesFontBrightnessAndBackground() throws Exception {
		open(englishBook());
		runLoadAll();

		// imageButton5 starts the settings screen for result on a normal-size screen.
		reader.findViewById(R.id.imageButton5).performClick();
		IntentForResult started = shadowOf(reader).getNextStartedActivityForResult();
		bookSettingsActivity settings = startedChild(bookSettingsActivity.class, started);
		// The font bar starts at 20; both the settings screen and the large-screen popover give a
		// font size of progress plus 40, so 30 becomes 70 here and 50 becomes 90 there.
		assertEquals(20, ((SeekBar) settings.findViewById(R.id.seekBarfont)).getProgress());
		settings.findViewById(R.id.button_night).performClick();
		((SeekBar) settings.findViewById(R.id.seekBarfont)).setProgress(30);
		((SeekBar) settings.findViewById(R.id.seekBarbright)).setProgress(70);
		settings.onBackPressed();
		returnTo(started, settings);

		assertTrue(reader.nightMode);
		// Night mode turns the view behind the page black and asks the page to restyle itself
		// through an HTMLOUT.updatePage script.
		assertEquals(0xFF000000, ((ColorDrawable) reader.findViewById(R.id.mywebviewrl).getBackground()).getColor());
		assertTrue(web().getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.updatePage"));
		assertEquals(70, BookReader.webView.getSettings().getDefaultFontSize());
		// Brightness is progress over 100: 70 becomes 0.7.
		assertEquals(0.7f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	@Config(qualifiers = "large")
	public void onALargeScreenThePopoverChangesTheSameSettings() throws Exception {
		open(englishBook());
		runLoadAll();
		BookReader.webView.setCurrentSpineIndex(1);
		reader.loadSpineItemAtIndex(1);
		waitUntil(() -> web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_1.htm"));
		// Chapter 1 reports three pages, and the fling that follows moves to page 2, the page the
		// settings changes have to keep.
		pageLoaded(3);
		BookReader.webView.handleFling(300, 100, 0, 0);

		// With the large qualifier the same button opens a popover inside the reader instead of a
		// new screen.
		reader.findViewById(R.id.imageButton5).performClick();
		PopoverView popover = findPopover();
		((SeekBar) popover.findViewById(R.id.seekBar2)).setProgress(50);
		((SeekBar) popover.findViewById(R.id.seekBar1)).setProgress(60);
		popover.findViewById(R.id.button3).performClick(); // sepia: the page is laid out again
		shadowOf(Looper.getMainLooper()).idle();
		// The sepia change lays the page out again, so the page's load is reported once more with
		// the same count.
		pageLoaded(3);

		assertEquals(90, BookReader.webView.getSettings().getDefaultFontSize());
		assertEquals(0.6f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(2, reader.backgroundMode);
		assertEquals(0xFFFFF8E5, ((ColorDrawable) reader.findViewById(R.id.mywebviewrl).getBackground()).getColor());
		// After the relayout the reader scrolls back to page 2, one width in, instead of starting
		// the chapter over.
		assertEquals(2, BookReader.webView.getCurrentPage()); // still on the page being read
		assertEquals(scrollTo(2), lastScroll());
		popover.findViewById(R.id.button1).performClick(); // white after sepia keeps the page too
		shadowOf(Looper.getMainLooper()).idle();
		pageLoaded(3);
		assertEquals(2, BookReader.webView.getCurrentPage());

		// from night to sepia nothing is reloaded, so the next chapter still opens on its first page
		popover.findViewById(R.id.button2).performClick();
		assertTrue(reader.nightMode);
		popover.findViewById(R.id.button3).performClick();
		BookReader.webView.handleFling(300, 100, 0, 0);
		// The first fling moves from page 2 to page 3 and the second leaves the chapter; page 1 in
		// chapter 2 shows that no page to restore was left over from the settings changes.
		BookReader.webView.handleFling(300, 100, 0, 0);
		waitUntil(() -> web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_2.htm"));
		pageLoaded(3);
		assertEquals(1, BookReader.webView.getCurrentPage());
	}

	/**
	 * The popover is added next to the web view in its parent; fail() ends the test when none is
	 * there, so the null return is never used.
	 */
	PopoverView findPopover() {
		ViewGroup parent = (ViewGroup) BookReader.webView.getParent();
		for (int i = 0; i < parent.getChildCount(); i++)
			if (parent.getChildAt(i) instanceof PopoverView)
				return (PopoverView) parent.getChildAt(i);
		fail("no popover");
		return null;
	}

	// ---- 6. reading timer ----------------------------------------------------------------------

	@Test
	public void theTimerScreenShowsTheReadingAndStartsTheTimerWhenToggledOn() throws Exception {
		open(englishBook());
		runLoadAll();
		// Set directly so that the timer screen has a known count to show.
		reader.pageCounter = 3;

		// imageButton7 starts the timer screen for result on a normal-size screen.
		reader.findViewById(R.id.imageButton7).performClick();
		IntentForResult started = shadowOf(reader).getNextStartedActivityForResult();
		timerActivity timer = startedChild(timerActivity.class, started);
		assertEquals("pages read: 3", ((TextView) timer.findViewById(R.id.pages_read)).getText().toString());
		assertTrue(((TextView) timer.findViewById(R.id.during)).getText().toString().contains("00:00:00"));
		assertTrue(((TextView) timer.findViewById(R.id.remain)).getText().toString().contains("remaining time"));
		// The toggle starts the timer; going back returns a result that the reader reads in
		// onActivityResult.
		timer.toggleButton.performClick();
		timer.onBackPressed();
		returnTo(started, timer);
		assertTrue(reader.timerRunning);

		// opening and closing the screen again without toggling keeps it running
		reader.findViewById(R.id.imageButton7).performClick();
		started = shadowOf(reader).getNextStartedActivityForResult();
		timer = startedChild(timerActivity.class, started);
		timer.onBackPressed();
		returnTo(started, timer);
		assertTrue(reader.timerRunning);
	}

	@Test
	@Config(qualifiers = "large")
	public void onALargeScreenTheTimerPopoverTogglesTheTimer() throws Exception {
		open(englishBook());
		runLoadAll();
		// The timer is started before the popover opens, so the checks that follow show the
		// popover taking over a running timer.
		reader.startTimer();
		reader.pageCounter = 2;

		reader.findViewById(R.id.imageButton7).performClick();
		PopoverView popover = findPopover();
		assertEquals(2, reader.pageCounter); // opening it leaves the running timer alone
		ImageButton toggle = null;
		// The toggle is found as the last ImageButton among the popover's touchable views.
		for (View v : popover.getTouchables())
			if (v instanceof ImageButton)
				toggle = (ImageButton) v;
		assertNotNull(toggle);
		toggle.performClick();
		assertFalse(reader.timerRunning);
		toggle.performClick();
		assertTrue(reader.timerRunning);
	}

	@Test
	public void readingTimeIsEstimatedFromTheBackwardsSeekBar() throws Exception {
		open(englishBook());
		runLoadAll();
		SeekBar seek = (SeekBar) reader.findViewById(R.id.seekbar);
		// A bar of 1000 at full progress stands for the start of the book, because the bar runs
		// backwards.
		seek.setMax(1000);
		seek.setProgress(1000);
		reader.startTimer();
		// startTime is private, so reflection moves the timer's start back to fake two minutes of
		// reading.
		java.lang.reflect.Field start = BookReader.class.getDeclaredField("startTime");
		start.setAccessible(true);
		start.setLong(reader, System.currentTimeMillis() - 120_000); // two minutes of reading
		seek.setProgress(900); // a tenth of the book read, nine tenths ahead

		reader.calculateReadingTime();

		// Elapsed time is written with the minutes unpadded: two minutes show as 2, not 02.
		assertEquals("during: 00:2:00", reader.timeElapsed);
		// 120 s * 0.9 / 0.1 = 1080 s = 18 min, written hours:minutes:seconds
		assertTrue(reader.timeRemaining, reader.timeRemaining.endsWith("00:18:00"));
	}

	// ---- 7. footnotes --------------------------------------------------------------------------

	@Test
	public void aFootnoteLinkOpensTheNoteInAPopover() throws Exception {
		open(englishBook());
		// Making the activity visible gives the views a laid-out size, which placing the popover
		// needs.
		controller.visible();
		BookReader.webView.setCurrentSpineIndex(1);
		reader.loadSpineItemAtIndex(1);
		waitUntil(() -> web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_1.htm"));
		pageLoaded(2);

		// A link to #ftn1 in the current chapter is taken by the reader instead of being loaded,
		// and the note opens in a popover.
		boolean handled = web().getWebViewClient().shouldOverrideUrlLoading(BookReader.webView,
				"file://" + chapterFile(1) + "#ftn1");

		assertTrue(handled);
		// on the phone screen the note is placed inside the reader's page
		View page = (View) BookReader.webView.getParent();
		ViewGroup.MarginLayoutParams at = (ViewGroup.MarginLayoutParams) findPopover().getChildAt(0).getLayoutParams();
		// The note's frame has to fit inside the reader's page: a top margin of at least 0, a
		// height above 0, and a bottom no lower than the page's height.
		assertTrue(at.topMargin >= 0 && at.height > 0 && at.topMargin + at.height <= page.getHeight());
		String shown = shadowOf(findWebView(findPopover())).getLastLoadDataWithBaseURL().data;
		assertTrue(shown, shown.contains("<div id=\"ftn1\">"));
		assertTrue(shown, shown.contains("Ivy grows slowly"));
		// Only the linked note is shown; the chapter's other note, ftn2, is left out.
		assertFalse(shown, shown.contains("ftn2"));
		// the footnote's link back to the text is taken, and opens nothing
		assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(BookReader.webView, "file://" + chapterFile(1) + "#_ftnref1"));

		// the chapter stays: a later white-mode reload shows it again
		reader.onShowMenu();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(web().getLastLoadDataWithBaseURL().data.contains("Ivy held its bars"));
	}

	/**
	 * Depth-first search that returns the first WebView found, or null when the tree has none.
	 */
	static android.webkit.WebView findWebView(View v) {
		if (v instanceof android.webkit.WebView)
			return (android.webkit.WebView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				android.webkit.WebView w = findWebView(((ViewGroup) v).getChildAt(i));
				if (w != null)
					return w;
			}
		return null;
	}

	// ---- 8. leave and resume, annotation sync --------------------------------------------------

	@Test
	public void backSavesThePositionAndOpeningAgainResumesThere() throws Exception {
		Book book = englishBook();
		// The book has to have a store row, because going back writes the position into that row.
		BookStore store = new BookStore(app, null).open();
		store.insertEntry(book);
		store.close();
		open(book);
		runLoadAll();
		BookReader.webView.setCurrentSpineIndex(2);
		reader.loadSpineItemAtIndex(2);
		waitUntil(() -> web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_2.htm"));
		pageLoaded(3);
		BookReader.webView.setCurrentPage(3);

		reader.onBackPressed();
		assertTrue(reader.isFinishing());

		store = new BookStore(app, null).open();
		// The row is looked up by book id 120 and USER_ID, the user set in startService.
		Cursor row = store.getBook(120, USER_ID);
		assertEquals(3, row.getInt(row.getColumnIndex("last_page_accessed")));
		assertEquals(2, row.getInt(row.getColumnIndex("last_chap_accessed")));
		assertEquals(1, row.getInt(row.getColumnIndex("is_resume")));
		row.close();
		store.close();

		// the library hands the stored position over again
		Book again = englishBook();
		again.setLastPage(3);
		again.setLastChapter(2);
		// Selecting the book after setting the stored page and chapter hands the position to the
		// next reader, as the library does.
		again.select();
		open(again);
		assertTrue(web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_2.htm"));
		// Kept as the object itself, so the wait below detects a new load by identity even though
		// the base URL stays the same.
		Object first = web().getLastLoadDataWithBaseURL();
		runLoadAll();
		// the resumed book is loaded once more, now that the chapter lengths are known
		waitUntil(() -> web().getLastLoadDataWithBaseURL() != first);
		assertTrue(web().getLastLoadDataWithBaseURL().baseUrl.endsWith("chapter_2.htm"));
		// Three pages are reported again, and the reader scrolls to page 3, two widths in.
		pageLoaded(3);
		assertEquals(3, BookReader.webView.getCurrentPage());
		assertEquals(scrollTo(3), lastScroll());
	}

	@Test
	public void theLibraryButtonUploadsAnnotationsAndTheNextOpenFetchesThem() throws Exception {
		open(englishBook());
		runLoadAll();
		// One page is reported so that the bookmark below has a page to be placed on.
		pageLoaded(1);
		// a bookmark on this page, a note saved in its popover, a highlight the page saves
		reader.findViewById(R.id.imageButton1).performClick();
		NotesDatabase notes = new NotesDatabase(app);
		notes.open();
		// The note is written straight into the notes database, as its popover would save it, and
		// onPopoverDismissed then lets the reader pick it up.
		notes.insertNote(120, "a note on the title page", 0, 1, 20, 0, "2024-05-01 10:01:00");
		notes.close();
		reader.onPopoverDismissed();
		// The selected word and saveNodeNumber together stand for the page saving a highlight
		// through the bridge.
		BookReader.webView.selectedWord = "The Garden Path";
		((MyJavaScriptInterface) web().getJavascriptInterface("HTMLOUT")).saveNodeNumber("2,3");

		// imageButton2 returns to the library; the reader finishes and uploads the book's
		// annotations to the service.
		reader.findViewById(R.id.imageButton2).performClick();
		assertTrue(reader.isFinishing());
		waitUntil(() -> BookService.uploads(EMAIL, 120, "highlight").size() == 1);
		assertEquals("The Garden Path", BookService.uploads(EMAIL, 120, "bookmark").get(0)[0]);
		assertEquals("a note on the title page", BookService.uploads(EMAIL, 120, "note").get(0)[0]);
		assertEquals("The Garden Path", BookService.uploads(EMAIL, 120, "highlight").get(0)[0]);

		// a fresh install: nothing local, opening the book fetches what the service holds
		app.deleteDatabase("Bookmarks.db");
		app.deleteDatabase("notes1.db");
		app.deleteDatabase("HighlightDB.db");
		open(englishBook());
		waitUntil(() -> count(new BookmarkDatabase(app)) == 1 && countNotes() == 1 && countHighlights() == 1);
	}

	@Test
	public void annotationsFetchedOnEachOpenAreStoredOnceWithTheirWholeTexts() throws Exception {
		// another book's rows first, so this book's rows are sent under ids a fresh install would not give
		BookmarkDatabase bookmarks = new BookmarkDatabase(app).open();
		bookmarks.insertBookmark(122, "other", 0, 1, 0, "2024-05-01 10:00:00");
		bookmarks.insertBookmark(120, "Endnotes", 0, 1, 0, "2024-05-01 10:00:00");
		bookmarks.close();
		NotesDatabase notes = new NotesDatabase(app).open();
		notes.insertNote(122, "other", 0, 1, 20, 0, "2024-05-01 10:00:00");
		notes.insertNote(120, "notes on the highlight", 0, 1, 20, 0, "2024-05-01 10:01:00");
		notes.close();
		HighlightDatabase highlights = new HighlightDatabase(app).open();
		highlights.insertHighlight(122, "other", 1, 2, 0, 1, 0, "2024-05-01 10:00:00");
		highlights.insertHighlight(120, "a highlight of the path", 2, 3, 0, 1, 0, "2024-05-01 10:02:00");
		highlights.close();
		open(englishBook());
		runLoadAll();
		pageLoaded(1);
		// Lets the reader take in the notes inserted above before the library button uploads them.
		reader.onPopoverDismissed();
		reader.findViewById(R.id.imageButton2).performClick();
		waitUntil(() -> BookService.uploads(EMAIL, 120, "highlight").size() == 1);

		app.deleteDatabase("Bookmarks.db");
		app.deleteDatabase("notes1.db");
		app.deleteDatabase("HighlightDB.db");
		open(englishBook());
		waitUntil(() -> count(new BookmarkDatabase(app)) == 1 && countNotes() == 1 && countHighlights() == 1);
		// opened again: what the service sends is already stored
		open(englishBook());
		// Waits for the reader's background work to finish, so that the counts below cannot be
		// read while the fetched rows are still being stored.
		Waits.workersDone(15000);
		// Each count is still 1 after two fetches, so rows the service sends again are not stored
		// a second time.
		assertEquals(1, count(new BookmarkDatabase(app)));
		assertEquals(1, countNotes());
		assertEquals(1, countHighlights());
		// The bookmark's title comes through whole, as do the note and highlight texts checked
		// below.
		assertEquals("Endnotes", reader.bookmarks.get(0).getTitle());
		notes = new NotesDatabase(app).open();
		Cursor c = notes.queryNotesForBook(120);
		c.moveToFirst();
		assertEquals("notes on the highlight", c.getString(c.getColumnIndex("note_content")));
		c.close();
		notes.close();
		highlights = new HighlightDatabase(app).open();
		c = highlights.queryBookmarksByBook(120);
		c.moveToFirst();
		assertEquals("a highlight of the path", c.getString(c.getColumnIndex("highlight_content")));
		c.close();
		highlights.close();
	}

	/**
	 * Each count helper opens its database, counts book 120's rows, then closes it, so it can be
	 * polled from waitUntil; this one takes a database object, while the other two build their
	 * own.
	 */
	static int count(BookmarkDatabase db) {
		db.open();
		Cursor c = db.queryBookmarksByBook(120);
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}

	int countNotes() {
		NotesDatabase db = new NotesDatabase(app);
		db.open();
		Cursor c = db.queryNotesForBook(120);
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}

	int countHighlights() {
		HighlightDatabase db = new HighlightDatabase(app);
		db.open();
		Cursor c = db.queryBookmarksByBook(120);
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}
}
