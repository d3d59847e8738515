/*
 * Tests, under Robolectric with a web view shadow that records every script it is given, the
 * reader's annotation features: the toolbar's bookmark and note buttons, the three list tabs that
 * jump back into the reader and delete rows, highlighting a text selection, and the selection
 * handles. openBook opens a fresh reader before each test. Results are checked in three ways: the
 * live rows read straight from the SQLite tables through live and its three wrappers, the drawable
 * resource each toolbar button was inflated from, and the scripts list. JavaScript callbacks are
 * driven by fetching the "HTMLOUT" and "TextSelection" interfaces from the shadow, and steps with
 * queued work are followed by idle.
 */
package com.soldelin.ikitab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.blahti.drag.MyAbsoluteLayout;
import com.lanrito.androidwebviewselection.BTWebView;
import com.lanrito.androidwebviewselection.MyJavaScriptInterface;
import com.lanrito.androidwebviewselection.TextSelectionJavascriptInterface;
import com.ui.popover.view.PopoverView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Bookmarks, notes, highlights and text selection in the reader. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReaderTestBook.RecordingWebView.class, PlatformShadows.LegacyToast.class})
public class AnnotationsTest {

    // BOOK is the id ReaderTestBook opens; OTHER_BOOK is a second id for rows that this book's
    // lists and queries must leave out.
    static final int BOOK = ReaderTestBook.BOOK_ID, OTHER_BOOK = 8;
    // Exact text of the popover's save button, matched by find.
    static final String SAVE = "\u062d\u0641\u0638";

    ActivityController<BookReader> controller;
    BookReader reader;
    iKitabApp app;
    // The shadow's static list, shared by every test in the run, so openBook empties it before
    // each one.
    List<String> scripts = ReaderTestBook.RecordingWebView.scripts;

    @Before
    public void openBook() throws Exception {
        // Cleared before opening so that scripts recorded by an earlier test cannot satisfy a
        // contains or anyMatch check here.
        scripts.clear();
        controller = ReaderTestBook.open();
        reader = controller.get();
        app = (iKitabApp) reader.getApplication();
    }

    static void idle() {
        // Advances the paused main looper's clock by one second, running each task posted to it
        // that falls due in that time, such as work queued by clicks and JavaScript callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The rows of a table whose is_deleted is 0, each as the given columns joined by commas. */
    List<String> live(SQLiteOpenHelper helper, String table, int bookId, String... columns) {
        // A negative bookId drops the book filter, so bookmarks(-1) counts the live rows of every
        // book; rows with is_deleted set never appear.
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT * FROM " + table + " WHERE is_deleted=0" + (bookId < 0 ? "" : " AND book_id=" + bookId), null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            List<String> values = new ArrayList<>();
            for (String column : columns) {
                // getString returns numbers as text, so a row at spine 0, page 1 comes out as
                // "0,1".
                values.add(c.getString(c.getColumnIndex(column)));
            }
            rows.add(String.join(",", values));
        }
        // Closing both the cursor and the helper means each call opens a new connection and sees
        // rows written by the activities' own helpers.
        c.close();
        helper.close();
        return rows;
    }

    List<String> bookmarks(int bookId) {
        return live(new BookmarkDbHelper(reader), "Bookmarks", bookId, "spine_index", "page_number");
    }

    List<String> notes(int bookId) {
        return live(new NotesOpenHelper(reader), "notes", bookId, "spine_index", "page_number", "note_content");
    }

    List<String> highlights(int bookId) {
        return live(new HighlightDbHelper(reader), "HighlightDB", bookId,
            "node_num", "color", "spine_index", "page_number", "highlight_content");
    }

    // getCreatedFromResId gives the resource id the background drawable was loaded from, so tests
    // compare it with R.drawable constants instead of images.
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The first view of the type under root (depth first) that is not excluded. */
    static <T extends View> T find(View root, Class<T> type, String text, int notId) {
        // Pre-order search: root is tested before its children. The cast to TextView happens only
        // when text is non-null, so callers passing text must ask for a TextView type. notId skips
        // a view with that id, which lets a caller reach the second EditText past editText1;
        // callers pass 0 to skip nothing.
        if (type.isInstance(root) && root.getId() != notId
            && (text == null || ((android.widget.TextView) root).getText().toString().equals(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text, notId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static PopoverView popover() {
        // The popover is searched for under the web view's parent; the result is null when none is
        // showing.
        return find((View) BookReader.webView.getParent(), PopoverView.class, null, 0);
    }

    View row(ListView list, int position, int buttonId) {
        // Asks the adapter for a new row view at that position instead of reading a child of the
        // list, which would need a layout pass.
        return list.getAdapter().getView(position, null, list).findViewById(buttonId);
    }

    void reopenReader() throws InterruptedException {
        // The load seen before pausing is recorded so waitForLoad can wait for a newer one.
        Object before = ReaderTestBook.lastLoad();
        // Pause then resume, as when a tab activity finishes, so the reader acts on the jump the
        // tab requested.
        controller.pause().resume();
        ReaderTestBook.waitForLoad(before);
    }

    @Test
    public void bookmarkButtonMarksThePageAndUnmarksIt() {
        ImageButton button = reader.findViewById(R.id.imageButton1);
        // First click stores a live bookmark for spine 0, page 1 and switches the icon to
        // android_bkmark.
        button.performClick();
        assertEquals(List.of("0,1"), bookmarks(BOOK));
        assertEquals(R.drawable.android_bkmark, background(button));

        button.performClick();
        // Second click removes it; the -1 query checks that no book keeps a live row.
        assertEquals(List.of(), bookmarks(-1));
        assertEquals(R.drawable.bookmark_icon, background(button));
        // The unmarked icon must survive both a page redraw and a popover closing, each of which
        // sets the icon again.
        showPageAgain();
        assertEquals(R.drawable.bookmark_icon, background(button));
        reader.onPopoverDismissed();
        assertEquals(R.drawable.bookmark_icon, background(button));
    }

    @Test
    public void aPageMarkedAgainAndUnmarkedAgainKeepsNoBookmark() {
        ImageButton button = reader.findViewById(R.id.imageButton1);
        // Mark, unmark, mark, unmark: re-marking a page must not leave a second live row behind
        // after the last unmark.
        button.performClick();
        button.performClick();
        button.performClick();
        button.performClick();
        assertEquals(List.of(), bookmarks(-1));
    }

    @Test
    public void aBookmarkUnmarkedAfterAPopoverClosedStaysUnmarked() {
        ImageButton button = reader.findViewById(R.id.imageButton1);
        button.performClick();
        // A closed popover must not make the next click mark again instead of unmarking.
        reader.onPopoverDismissed();
        button.performClick();
        showPageAgain();
        assertEquals(R.drawable.bookmark_icon, background(button));
    }

    /** The page reports its length and the reader shows page 1 again, re-lighting its icons. */
    void showPageAgain() {
        ((MyJavaScriptInterface) shadowOf(BookReader.webView).getJavascriptInterface("HTMLOUT")).calculatePageCount("1000");
        reader.goToPage(1);
    }

    @Test
    public void bookmarksTabListsThisBooksBookmarksJumpsAndDeletes() throws Exception {
        // A bookmark made by the button (spine 0, page 1) sits beside the inserted rows.
        reader.findViewById(R.id.imageButton1).performClick();
        BookmarkDatabase db = new BookmarkDatabase(reader);
        db.open();
        db.insertBookmark(BOOK, "b", 2, 3, 0, "2024-01-01 10:00:00");
        // Of this book's three rows, the tab later lists 2, so this row, differing in its fifth
        // argument, is not shown; the OTHER_BOOK row is not shown either.
        db.insertBookmark(BOOK, "gone", 1, 1, 1, "2024-01-01 10:00:00");
        db.insertBookmark(OTHER_BOOK, "other", 1, 1, 0, "2024-01-01 10:00:00");
        db.close();

        BookmarksActivity tab = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        ListView list = tab.getListView();
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the row at spine 2, page 3; clicking it closes the tab, and the reopened
        // reader lands on that chapter and page.
        shadowOf(list).performItemClick(1);
        assertTrue(tab.isFinishing());
        reopenReader();
        assertEquals(2, BookReader.webView.getCurrentSpineIndex());
        assertEquals(3, reader.bookmarkPage);

        tab = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        // Deleting position 1 leaves this book's "0,1" row and the other book's "1,1" row live,
        // two in all.
        row(tab.getListView(), 1, R.id.delete_bm_btn).performClick();
        assertEquals(1, tab.getListView().getAdapter().getCount());
        assertEquals(List.of("0,1"), bookmarks(BOOK));
        assertEquals(List.of("1,1"), bookmarks(OTHER_BOOK));
        assertEquals(2, bookmarks(-1).size());
    }

    @Test
    public void noteButtonSavesEditsAndDeletesTheNoteOfThePage() {
        ImageButton button = reader.findViewById(R.id.imageButton3);
        button.performClick();
        // The note popover is shown only after queued work runs, so idle comes before popover().
        idle();
        PopoverView popover = popover();
        ((EditText) popover.findViewById(R.id.editText1)).setText("first");
        find(popover, Button.class, SAVE, 0).performClick();
        idle();
        assertEquals(List.of("0,1,first"), notes(BOOK));
        assertEquals(R.drawable.notes_colored, background(button));

        button.performClick();
        idle();
        popover = popover();
        // With a note saved, its text appears in an EditText other than editText1, so find skips
        // that id.
        EditText editor = find(popover, EditText.class, "first", R.id.editText1);
        editor.setText("second");
        find(popover, Button.class, SAVE, 0).performClick();
        idle();
        assertEquals(List.of("0,1,second"), notes(BOOK));

        button.performClick();
        idle();
        popover = popover();
        // Saving empty text removes the note: no live rows remain and the icon goes back to
        // black_note.
        find(popover, EditText.class, "second", R.id.editText1).setText("");
        find(popover, Button.class, SAVE, 0).performClick();
        idle();
        assertEquals(List.of(), notes(-1));
        assertEquals(R.drawable.black_note, background(button));
    }

    @Test
    public void onAPhoneTheNotePopoverIsPlacedOnScreen() {
        // Making the activity visible attaches its window so views get real sizes; the bounds
        // checks below compare against the parent's height and width.
        controller.visible();
        reader.findViewById(R.id.imageButton3).performClick();
        idle();
        View parent = (View) BookReader.webView.getParent();
        // The popover's first child is placed by its margins, which must keep it wholly inside the
        // web view's parent.
        ViewGroup.MarginLayoutParams at = (ViewGroup.MarginLayoutParams) popover().getChildAt(0).getLayoutParams();
        assertTrue(at.topMargin >= 0 && at.height > 0 && at.topMargin + at.height <= parent.getHeight());
        assertTrue(at.leftMargin >= 0 && at.width > 0 && at.leftMargin + at.width <= parent.getWidth());
    }

    @Test
    public void theNextChapterShowsItsOwnBookmarkAndNoteState() throws Exception {
        MyJavaScriptInterface page = (MyJavaScriptInterface) shadowOf(BookReader.webView).getJavascriptInterface("HTMLOUT");
        // With chapter 0 marked on page 1 by both buttons, the next chapter must not show either
        // state.
        page.calculatePageCount(String.valueOf(reader.getDisplayWidth())); // chapter 0 is one page
        reader.findViewById(R.id.imageButton1).performClick();
        reader.findViewById(R.id.imageButton3).performClick();
        idle();
        ((EditText) popover().findViewById(R.id.editText1)).setText("first");
        find(popover(), Button.class, SAVE, 0).performClick();
        idle();

        Object before = ReaderTestBook.lastLoad();
        BookReader.webView.handleFling(300, 100, 0, 0); // past the last page: chapter 1 loads
        ReaderTestBook.waitForLoad(before);
        // onPageFinished is invoked by hand with the base URL of the latest load, so the reader
        // checks bookmark and note state for chapter 1.
        shadowOf(BookReader.webView).getWebViewClient().onPageFinished(BookReader.webView, shadowOf(BookReader.webView).getLastLoadDataWithBaseURL().baseUrl);
        assertFalse(reader.bookmarkOnPage);
        assertEquals(R.drawable.bookmark_icon, background(reader.findViewById(R.id.imageButton1)));
        assertFalse(reader.noteOnPage);
        assertEquals(R.drawable.black_note, background(reader.findViewById(R.id.imageButton3)));
    }

    @Test
    public void notesTabListsThisBooksNotesJumpsAndDeletes() throws Exception {
        NotesDatabase db = new NotesDatabase(reader);
        db.open();
        // "one" sits at spine 2, page 4 and "two" at spine 0, page 1; the OTHER_BOOK note must not
        // be listed.
        db.insertNote(BOOK, "one", 2, 4, 20, 0, "2024-01-01 10:00:00");
        db.insertNote(BOOK, "two", 0, 1, 20, 0, "2024-01-01 10:00:00");
        db.insertNote(OTHER_BOOK, "other", 0, 1, 20, 0, "2024-01-01 10:00:00");
        db.close();

        notesActivity tab = Robolectric.buildActivity(notesActivity.class).setup().get();
        ListView list = tab.getListView();
        assertEquals(2, list.getAdapter().getCount());
        // Position 0 is "one", so the reopened reader shows spine 2 and notePage 4.
        shadowOf(list).performItemClick(0);
        assertTrue(tab.isFinishing());
        reopenReader();
        assertEquals(2, BookReader.webView.getCurrentSpineIndex());
        assertEquals(4, reader.notePage);

        tab = Robolectric.buildActivity(notesActivity.class).setup().get();
        // Deleting "two" leaves only "one" live for this book, and two live notes across all
        // books.
        row(tab.getListView(), 1, R.id.delete_note_btn).performClick();
        assertEquals(1, tab.getListView().getAdapter().getCount());
        assertEquals(List.of("2,4,one"), notes(BOOK));
        assertEquals(2, notes(-1).size());
        // Back on chapter 0, page 1, where "two" was, the icon must show no note.
        BookReader.webView.setCurrentSpineIndex(0);
        showPageAgain();
        assertEquals(R.drawable.black_note, background(reader.findViewById(R.id.imageButton3)));

        // a new note on that page opens in the editor, not the deleted one kept for the next upload
        reader.findViewById(R.id.imageButton3).performClick();
        idle();
        ((EditText) popover().findViewById(R.id.editText1)).setText("three");
        find(popover(), Button.class, SAVE, 0).performClick();
        idle();
        reader.findViewById(R.id.imageButton3).performClick();
        idle();
        // The editor must show the note just saved, "three".
        assertEquals("three", find(popover(), EditText.class, null, R.id.editText1).getText().toString());
    }

    void select() {
        TextSelectionJavascriptInterface selection =
            (TextSelectionJavascriptInterface) shadowOf(BookReader.webView).getJavascriptInterface("TextSelection");
        // Selection rectangle with left 100 and top 40; the start handle is placed at that corner.
        String box = "{\"left\":100,\"top\":40,\"right\":160,\"bottom\":60}";
        // Reports characters 0 to 4 as selected with the shaped text, which makes the reader show
        // handles and the action menu.
        selection.selectionChanged("0-4", ReaderTestBook.shape("كتاب"), box, box);
        idle();
    }

    @Test
    public void selectedTextIsHighlightedStoredAndSentBackWithItsChapterOnly() throws Exception {
        BTWebView web = BookReader.webView;
        select();
        PopupWindow menu = shadowOf(reader.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ((ViewGroup) menu.getContentView()).getChildAt(1).performClick();
        idle();
        web.popover.findViewById(2).performClick();
        assertTrue(scripts.contains("javascript:window.MyApp_HighlightThisOccurenceOfString(2);"));

        MyJavaScriptInterface page = (MyJavaScriptInterface) shadowOf(web).getJavascriptInterface("HTMLOUT");
        // The page reports "3,2", stored as node 3, color 2 on spine 0, page 1 with the selected
        // text: "3,2,0,1,...".
        page.saveNodeNumber("3,2");
        assertEquals(List.of("3,2,0,1," + ReaderTestBook.shape("كتاب")), highlights(BOOK));

        HighlightDatabase db = new HighlightDatabase(reader);
        db.open();
        // A highlight of another book, text "x", whose script must not be sent when this book's
        // chapter reloads.
        db.insertHighlight(OTHER_BOOK, "x", 3, 1, 0, 1, 0, "2024-01-01 10:00:00");
        db.close();
        scripts.clear();
        Object before = ReaderTestBook.lastLoad();
        reader.loadSpineItemAtIndex(0);
        ReaderTestBook.waitForLoad(before);
        // Finishing the reloaded page replays this book's highlights: a script for node '3' is
        // sent and none names 'x'.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        idle();
        assertTrue(scripts.stream().anyMatch(s -> s.startsWith("javascript:window.reHighlightWhatWasHighlighted('3'")));
        assertFalse(scripts.stream().anyMatch(s -> s.contains("'x'")));

        // Removes this book's highlight while the other book's row stays live.
        page.deleteNodeNumber("4");
        assertEquals(List.of(), highlights(BOOK));
        assertEquals(1, highlights(OTHER_BOOK).size());
    }

    @Test
    public void highlightsTabListsThisBooksHighlightsJumpsAndDeletes() throws Exception {
        HighlightDatabase db = new HighlightDatabase(reader);
        db.open();
        // The row at spine 2, page 5 is this book's only highlight, so the tab lists 1.
        db.insertHighlight(BOOK, "one", 3, 2, 2, 5, 0, "2024-01-01 10:00:00");
        db.insertHighlight(OTHER_BOOK, "other", 3, 2, 2, 5, 0, "2024-01-01 10:00:00");
        db.close();

        HighlightsActivity tab = Robolectric.buildActivity(HighlightsActivity.class).setup().get();
        ListView list = tab.getListView();
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertTrue(tab.isFinishing());
        reopenReader();
        assertEquals(2, BookReader.webView.getCurrentSpineIndex());
        assertEquals(5, reader.highlightPage);

        tab = Robolectric.buildActivity(HighlightsActivity.class).setup().get();
        // Deleting it leaves the tab empty and only the other book's row live.
        row(tab.getListView(), 0, R.id.delete_highlight_btn).performClick();
        assertEquals(0, tab.getListView().getAdapter().getCount());
        assertEquals(List.of(), highlights(BOOK));
        assertEquals(1, highlights(-1).size());
    }

    @Test
    public void highlightsStoredByTheFirstVersionOpenAfterTheUpgrade() {
        // Builds a database file with the helper's create step and marks it version 1, so opening
        // it through HighlightDatabase treats it as a version-1 file; an insert must still return
        // a positive row id.
        reader.deleteDatabase("HighlightDB.db");
        java.io.File path = reader.getDatabasePath("HighlightDB.db");
        path.getParentFile().mkdirs();
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null);
        new HighlightDbHelper(reader).onCreate(old);
        old.setVersion(1);
        old.close();
        HighlightDatabase db = new HighlightDatabase(reader).open();
        assertTrue(db.insertHighlight(BOOK, "x", 1, 2, 0, 1, 0, "2024-01-01 10:00:00") > 0);
        db.close();
    }

    @Test
    public void selectionShowsHandlesAndMenuDraggingAHandleMovesThatEndAndEndingRemovesThem() {
        BTWebView web = BookReader.webView;
        select();
        ImageView start = web.findViewById(R.id.startHandle);
        MyAbsoluteLayout.LayoutParams at = (MyAbsoluteLayout.LayoutParams) start.getLayoutParams();
        // The start handle sits at the box's left and top, 100 and 40.
        assertEquals(100, at.x);
        assertEquals(40, at.y);
        PopupWindow menu = shadowOf(reader.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());

        // A device's web view lays out its child views; Robolectric's does not, so the test does.
        View layer = (View) start.getParent();
        layer.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layer.layout(0, 0, 480, 800);
        int[] screen = new int[2];
        // The layer's screen offset, used to build events in screen coordinates.
        layer.getLocationOnScreen(screen);
        int x = start.getLeft(), y = start.getTop();
        long t = SystemClock.uptimeMillis();
        // Drags the start handle 50 pixels right: its left of 100 plus 50 gives the
        // setStartPos(150.0 script checked below.
        int[][] moves = {{MotionEvent.ACTION_DOWN, x, y}, {MotionEvent.ACTION_MOVE, x + 50, y}, {MotionEvent.ACTION_UP, x + 50, y}};
        for (int[] move : moves) {
            // Arguments are evaluated left to right, so each event's eventTime is 50 ms after its
            // downTime argument; offsetLocation turns the screen position back into the layer's
            // own coordinates while the raw position stays on screen.
            MotionEvent event = MotionEvent.obtain(t, t += 50, move[0], screen[0] + move[1], screen[1] + move[2], 0);
            event.offsetLocation(-screen[0], -screen[1]);
            layer.dispatchTouchEvent(event);
        }
        // The recorded scripts are the failure message, showing what was sent instead.
        assertTrue(scripts.toString(), scripts.stream().anyMatch(s -> s.startsWith("javascript: android.selection.setStartPos(150.0")));

        TextSelectionJavascriptInterface selection =
            (TextSelectionJavascriptInterface) shadowOf(web).getJavascriptInterface("TextSelection");
        // Ending selection mode must remove the handles, hide the menu and clear the page's
        // selection.
        selection.endSelectionMode();
        idle();
        assertNull(web.findViewById(R.id.startHandle));
        assertFalse(menu.isShowing());
        assertTrue(scripts.contains("javascript: android.selection.clearSelection();"));
    }
}
