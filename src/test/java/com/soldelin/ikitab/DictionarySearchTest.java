/*
 * Robolectric tests for word lookups, in-book search and quiz answers in the reader, each starting
 * from the book ReaderTestBook.open() builds. Word lookups go through define(): it fires the
 * page's selection callback, waits on the main looper, and taps the first entry of the popup menu;
 * definitionPage() then reads the dictionary screen started for it. Searches go through
 * openSearch() and search(), which poll the search activity until its worker finishes. Scripts the
 * reader sends to its web view are gathered in a static list that openBook() empties before every
 * test.
 */
package com.soldelin.ikitab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.lanrito.androidwebviewselection.BTWebView;
import com.lanrito.androidwebviewselection.MyJavaScriptInterface;
import com.lanrito.androidwebviewselection.TextSelectionJavascriptInterface;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Dictionary lookup, search in the book and quiz answers in the reader. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReaderTestBook.RecordingWebView.class, PlatformShadows.LegacyToast.class})
public class DictionarySearchTest {

    static final String BOOK_DEFINITION = "ما يُكتب فيه، والجمع كُتُب";

    ActivityController<BookReader> controller;
    BookReader reader;
    // This is the static list on RecordingWebView, so it lives across tests; openBook() clears it
    // so script assertions only see this test's calls.
    List<String> scripts = ReaderTestBook.RecordingWebView.scripts;

    @Before
    public void openBook() throws Exception {
        scripts.clear();
        controller = ReaderTestBook.open();
        reader = controller.get();
    }

    static void idle() {
        // Runs main-looper tasks due within the next second, including delayed ones, so popups,
        // toasts and started intents exist before the test looks at them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static <T extends View> T find(View root, Class<T> type) {
        return AnnotationsTest.find(root, type, null, 0);
    }

    /** Selects the word on the page and chooses the menu's definition item. */
    void define(String word) {
        // The same bounds are passed for both selection handles, so the menu has a fixed place to
        // anchor to.
        String box = "{\"left\":100,\"top\":40,\"right\":160,\"bottom\":60}";
        ((TextSelectionJavascriptInterface) shadowOf(BookReader.webView).getJavascriptInterface("TextSelection"))
            .selectionChanged("0-4", ReaderTestBook.shape(word), box, box);
        idle();
        // The menu is the latest popup the application has shown; its content view's first child
        // is the definition entry that define() clicks.
        PopupWindow menu = shadowOf(reader.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        idle();
    }

    String definitionPage() {
        // getNextStartedActivity consumes the intent, so each define() call's screen is read once,
        // and a later null means nothing new was started.
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(DictActivity.class.getName(), intent.getComponent().getClassName());
        DictActivity dict = Robolectric.buildActivity(DictActivity.class, intent).setup().get();
        return shadowOf(find(dict.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void definitionOfTheSelectedWordOpensTheDictionaryScreen() {
        define("كتاب");
        assertTrue(definitionPage().contains(BOOK_DEFINITION));
    }

    @Test
    public void wordsMissingFromTheDictionaryAreLookedUpByStemOrWithoutTheArticle() {
        define("كتابه");
        assertTrue(definitionPage().contains(BOOK_DEFINITION));
        define("الكتاب");
        assertTrue(definitionPage().contains(BOOK_DEFINITION));
    }

    @Test
    public void aWordNotInTheDictionaryShowsNotFound() {
        // Expected text of the toast shown when no entry matches.
        String notFound = "\u0627\u0644\u0643\u0644\u0645\u0629 \u063a\u064a\u0631 \u0645\u0648\u062c\u0648\u062f\u0629";
        define("شمس");
        assertEquals(notFound, ShadowToast.getTextOfLatestToast());
        // No intent means the dictionary screen was never started for a missing word.
        assertEquals(null, shadowOf(reader).getNextStartedActivity());
        define("نورس"); // a suffix letter inside the word is no suffix: نور is not defined instead
        assertEquals(notFound, ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(reader).getNextStartedActivity());
        define("تموها"); // as long as the longest suffix
        assertEquals(notFound, ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "large")
    public void onALargeScreenDefinitionsShowInAPopoverWhoseSearchBoxLooksUpATypedWord() {
        BTWebView web = BookReader.webView;
        define("كتاب");
        // On a large screen the definition loads into the popover's own web view instead of
        // starting DictActivity.
        assertTrue(shadowOf(web.popover.webView).getLastLoadDataWithBaseURL().data.contains(BOOK_DEFINITION));

        define("شمس");
        find(web.popover, EditText.class).setText("بيت");
        // Each search tap loads the typed word's entry into the popover, and an article-prefixed
        // word resolves like a selected one does.
        web.popover.searchButton.performClick();
        assertTrue(shadowOf(web.popover.webView).getLastLoadDataWithBaseURL().data.contains("مسكن الإنسان"));
        define("شمس");
        find(web.popover, EditText.class).setText("قلم");
        web.popover.searchButton.performClick();
        assertTrue(shadowOf(web.popover.webView).getLastLoadDataWithBaseURL().data.contains("أداة الكتابة"));
        define("شمس");
        find(web.popover, EditText.class).setText("الكتاب");
        web.popover.searchButton.performClick();
        assertTrue(shadowOf(web.popover.webView).getLastLoadDataWithBaseURL().data.contains(BOOK_DEFINITION));
        define("شمس");
        find(web.popover, EditText.class).setText("بَ"); // one letter once its mark is stripped
        web.popover.searchButton.performClick();
    }

    SearchActivity openSearch() {
        reader.findViewById(R.id.imageButton6).performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    void search(SearchActivity search, String query) throws InterruptedException {
        // Reset first so a query the activity refuses leaves searchDone false, which the
        // one-letter test relies on.
        search.searchDone = false;
        ((EditText) search.findViewById(R.id.inputsearch)).setText(query);
        search.findViewById(R.id.search_button).performClick();
        // Polls at most 200 times, sleeping 20 ms and idling the looper each time, so a search
        // gets about 4 seconds of wall time plus looper time before the test goes on regardless.
        for (int i = 0; i < 200 && search.inProgress; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static String text(View row) {
        // Joins every child TextView of a result row, each followed by '|'; a row holding only a
        // snippet therefore yields one part when split on '|'.
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            all.append(((TextView) ((ViewGroup) row).getChildAt(i)).getText()).append('|');
        }
        return all.toString();
    }

    @Test
    public void searchListsEveryHitUnderItsChapterAndOpensTheReaderThere() throws Exception {
        SearchActivity search = openSearch();
        search(search, "كتاب");
        ListView list = search.getListView();
        // The word occurs four times across the book: once in chapter 0, twice in chapter 1 and
        // once in chapter 2.
        assertEquals(4, list.getAdapter().getCount());
        String word = ReaderTestBook.shape("كتاب");
        String[] rows = new String[4];
        for (int i = 0; i < 4; i++) {
            rows[i] = text(list.getAdapter().getView(i, null, list));
            assertTrue(rows[i], rows[i].contains(word));
        }
        // chapter header over each chapter's first hit, then the snippet and its printed page
        assertTrue(rows[0], rows[0].startsWith(ReaderTestBook.shape("الفصل 0") + "|") && !rows[0].contains(" \u0635 "));
        assertTrue(rows[1], rows[1].startsWith(ReaderTestBook.shape("الفصل 1") + "|") && rows[1].endsWith(" \u0635 1|"));
        // The second hit in chapter 1 shares the header above it, so its row is the snippet alone.
        assertTrue(rows[2], rows[2].split("\\|").length == 1 && rows[2].endsWith(" \u0635 2|"));
        assertTrue(rows[3], rows[3].startsWith(ReaderTestBook.shape("الفصل 2") + "|") && rows[3].endsWith(" \u0635 3|"));

        // Clicking the third row, chapter 1's second hit, closes the search screen; the reader
        // picks the hit up when it resumes.
        shadowOf(list).performItemClick(2);
        assertTrue(search.isFinishing());
        Object before = ReaderTestBook.lastLoad();
        // Pause and resume make the reader act on the chosen hit; waitForLoad(before) waits for a
        // load newer than the one recorded just before.
        controller.pause().resume();
        ReaderTestBook.waitForLoad(before);
        assertEquals(1, BookReader.webView.getCurrentSpineIndex());
        // The reader asks the page script to highlight every occurrence of the shaped query.
        assertTrue(scripts.contains("javascript:window.MyApp_HighlightAllOccurencesOfString('" + word + "')"));
        // the chapter lays out in two pages and opens on the hit's, the second
        ((MyJavaScriptInterface) shadowOf(BookReader.webView).getJavascriptInterface("HTMLOUT")).calculatePageCount(String.valueOf(2 * reader.getDisplayWidth()));
        shadowOf(BookReader.webView).getWebViewClient().onPageFinished(BookReader.webView, shadowOf(BookReader.webView).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals(2, BookReader.webView.getCurrentPage());
    }

    @Test
    public void aTwoLetterWordEndingInAMarkIsLookedUp() {
        assertTrue(reader.lookupWord("\u0628\u064e").isEmpty());
    }

    SearchActivity searchChapter2(String body, String query) throws Exception {
        // Overwrites chapter 2 in the unpacked book before the search screen opens, so the search
        // reads this body.
        java.nio.file.Files.write(new java.io.File(reader.bookDir, "chapter_2.htm").toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>c</title></head><body>" + body + "</body></html>").getBytes("UTF-8"));
        SearchActivity search = openSearch();
        search(search, query);
        return search;
    }

    @Test
    public void aPageMarkerEndingAChapterKeepsItsHitsAndALaterHitsPercentCountsTheEarlierHits() throws Exception {
        // Text after the last paragraph ends the chapter here; the hit inside the paragraph is
        // still counted.
        assertEquals(1, searchChapter2("<p>kk cat kk</p>realpage0004", "cat").searchBook(2, "cat").size());
        java.util.ArrayList hits = searchChapter2("<p>kk cat kk cat</p>", "cat").searchBook(2, "cat");
        // In "kk cat kk cat" the hits start at offsets 3 and 10, so the second hit's percent is
        // 10/3 times the first's.
        assertEquals(10.0 / 3, ((SearchHit) hits.get(1)).percent / ((SearchHit) hits.get(0)).percent, 1e-9);
    }

    @Test
    public void aOneLetterQueryIsRefusedAndAQueryWithoutHitsShowsNoResults() throws Exception {
        SearchActivity search = openSearch();
        // A single-letter query never completes, so searchDone stays false.
        search(search, "ك");
        assertFalse(search.searchDone);
        search(search, "قمر");
        assertTrue(search.searchDone);
        assertEquals(0, search.getListView().getAdapter().getCount());
        // A query with no hits completes with an empty adapter and shows the list's empty view.
        assertEquals(View.VISIBLE, search.getListView().getEmptyView().getVisibility());
    }

    String answer(String question, String typed) {
        ((MyJavaScriptInterface) shadowOf(BookReader.webView).getJavascriptInterface("HTMLOUT")).onSelected(question);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(typed);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Toast toast = ShadowToast.getLatestToast();
        // The verdict arrives in a custom toast view, read from its textView2.
        return ((TextView) toast.getView().findViewById(R.id.textView2)).getText().toString();
    }

    @Test
    public void aQuizAnswerIsCheckedAgainstItsQuestion() {
        assertEquals("Correct Answer!", answer("Quesansweri2_1x", "استراحة"));
        assertEquals("Incorrect Answer!", answer("Quesansweri2_1x", "مستريح"));
    }
}
