/*
 * Drives the store library through its real screens (sign-in, shelf, settings and search dialogs,
 * search activities) against the in-process book service, asserting which books, covers and
 * numbered dialogs appear. Each test signs in on iKitab, builds the library from the intent the
 * sign-in started, and waits for its loading dialog to close before acting. Service state is reset
 * from its data files before every test. Failure cases are produced by stopping the service,
 * pointing the http proxy at an unreachable host, or removing the active network from the
 * ConnectivityManager shadow.
 */
package com.soldelin.ikitab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;

import bookservice.BookService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The store library (iKitabLibrary) jobs end to end, through the app's screens, against the book service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { PlatformShadows.ManagedDialogs.class, PlatformShadows.LegacyToast.class })
public class StoreLibraryTest {

	// This account needs the password reader123 on the service, as every test that opens the
	// library with it shows.
	private static final String READER = "reader@school.example";

	@Before
	public void startService() {
		// start() starts the server only once per JVM and otherwise re-points the proxy at it;
		// reset() then restores accounts, bookings and catalogue, so one test's bookings never
		// reach the next.
		BookService.start();
		BookService.reset();
		// A static field keeps its value across tests in the same JVM, so it is cleared before
		// each one.
		iKitab.initialized = false;
	}

	@After
	public void restartService() {
		// Tests that stop the service or set an unreachable proxy host leave it that way; start()
		// builds a new server if none is running and sets the proxy properties back.
		BookService.start();
	}

	// ---- jobs ----

	@Test
	public void browsingStoresTheCategoryPageWithCoversAndFillsTheShelf() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		// The first catalogue page holds 20 books (the service's page size), here ids 120 to 139.
		assertEquals(range(120, 139), ids(library.bookList));
		assertEquals(20, covers(library).size());
		// The page is also stored locally: both the book table and the cover table hold 20 rows
		// under the same two keys.
		assertEquals(20, count(new BookStore(library, null).open().searchBooksByCategory("300125", "00")));
		assertEquals(20, count(new PicDatabase(library).open().queryByUserAndCategory("300125", "00")));

		chooseCategory(library, 3);
		assertEquals(range(143, 162), ids(library.bookList));
		assertEquals(range(143, 162), covers(library));
	}

	@Test
	public void scrollingToTheShelfEndLoadsTheNextPageUntilNoMoreBooks() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		chooseCategory(library, 1);
		assertEquals(range(120, 139), ids(library.bookList));

		// Page 2 of this category holds only 3 books (140 to 142), giving 23 in all; since it is
		// the last page, the category's counter becomes -1.
		scrollToEnd(library);
		assertEquals(range(120, 142), ids(library.bookList));
		assertEquals(range(120, 142), covers(library));
		assertEquals(-1, app(library).getCounterAt(1));

		// With the counter at -1 a second scroll to the end loads nothing: the loading dialog
		// stays closed and the shelf keeps 23 books.
		scrollToEnd(library);
		assertFalse(library.loadingProgressDialog.isShowing());
		assertEquals(23, library.bookList.size());
	}

	@Test
	public void bookingACoverBooksItAndMarksItBooked() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		tapCover(library, 120);
		// Dialog 19 asks to book an unbooked book; confirming it leads to 44 once the service has
		// booked it, and a second tap on the same cover shows 20 instead.
		assertEquals(19, lastDialog(library));
		clickDialogButton(library, 19, DialogInterface.BUTTON_POSITIVE);
		waitForDialog(library, 44);
		assertTrue(BookService.isBooked(READER, 120));

		tapCover(library, 120);
		assertEquals(20, lastDialog(library));
	}

	@Test
	public void titleSearchFiltersTheShelfFetchesTheCatalogueAndOffersThePickedBook() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		searchMenu(library, 0);
		Intent intent = shadowOf(library).getNextStartedActivity();
		searchListActivity search = Robolectric.buildActivity(searchListActivity.class, intent).setup().get();
		assertEquals(20, search.listView.getAdapter().getCount());

		// Typing a title filters the 20 books already listed without asking the service.
		search.searchBox.setText("Map");
		assertEquals(list(135), ids(adapterBooks(search)));

		search.searchBox.setText("Nora Bell");
		// An author name matches no listed title, so the screen fetches the whole catalogue; the
		// wait ends once rows are shown and its progress dialog has closed.
		waitFor(() -> search.listView.getCount() > 0 && !search.loadingProgress.isShowing());
		assertEquals(list(143, 146, 149, 152, 155, 158, 161), ids(adapterBooks(search)));

		search.listView.getAdapter().getView(4, null, search.listView).performClick();
		assertTrue(search.isFinishing());
		// The search result is handed back to the library by hand, since Robolectric does not
		// deliver it to the calling activity.
		shadowOf(library).receiveResult(intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		waitForDialog(library, 19);
		assertEquals(155, (int) library.selectedBook.getId());
		assertEquals(5155, (int) library.selectedBook.getUserId());
	}

	@Test
	public void contentSearchListsBooksHoldingTheWordWithTheirPercentage() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		searchMenu(library, 1);
		searchListContentActivity search = Robolectric
				.buildActivity(searchListContentActivity.class, shadowOf(library).getNextStartedActivity()).setup().get();
		search.searchInput.setText("Ivy");
		search.findViewById(R.id.search_button).performClick();

		ListView list = search.listView;
		// The service lists each book holding the word with the percentage of the text before its
		// first occurrence; the second hit has it at 8.
		assertEquals(10, list.getCount());
		Book first = (Book) list.getAdapter().getItem(0), second = (Book) list.getAdapter().getItem(1);
		assertEquals("The Garden Path", first.getTitle());
		assertEquals("The Lantern Keeper", second.getTitle());
		assertEquals(8, second.getPosition());
		list.getAdapter().getView(0, null, list).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void theMyLibraryButtonOpensMyLibrary() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		library.findViewById(R.id.mylib).performClick();
		assertEquals(iKitabMyLibrary.class.getName(),
				shadowOf(library).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void inEnglishBookingShowsTheEnglishDialogs() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		chooseSetting(library, 2);
		assertFalse(app(library).getArabicUi());

		tapCover(library, 121);
		// In English the same steps use other dialog ids: 40 to confirm, 45 booked, 41 already
		// booked, 42 no free copy, 23 service unreachable.
		assertEquals(40, lastDialog(library));
		clickDialogButton(library, 40, DialogInterface.BUTTON_POSITIVE);
		waitForDialog(library, 45);
		assertTrue(BookService.isBooked(READER, 121));
		tapCover(library, 121);
		assertEquals(41, lastDialog(library));

		tapCover(library, 122); // its one copy is lent to another reader
		// No confirmation dialog is waited for here: the earlier one with id 40 is reused for the
		// new cover.
		clickDialogButton(library, 40, DialogInterface.BUTTON_POSITIVE);
		waitForDialog(library, 42);

		serviceDown();
		tapCover(library, 124);
		clickDialogButton(library, 40, DialogInterface.BUTTON_POSITIVE);
		waitForDialog(library, 23);
	}

	// ---- rules and error paths ----

	@Test
	public void bookingReplyCodesShowTheirDialogs() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		tapCover(library, 122); // its one copy is lent to another reader for 14 days
		clickDialogButton(library, 19, DialogInterface.BUTTON_POSITIVE);
		waitForDialog(library, 21);
		assertTrue(dialogText(library, 21).contains("14"));
		// Booking 122 for another reader until 5 days from now makes 5 days the earliest return of
		// any lent copy, so the reply and the dialog text change from 14 to 5.
		BookService.book("sample@ikitab.example", 122, java.time.LocalDate.now().plusDays(5)
				.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
		tapCover(library, 122);
		clickDialogButton(library, 19, DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> dialogText(library, 21).contains("5"));
		assertFalse(BookService.isBooked(READER, 122));

		// The stored user is cleared so the next sign-in form takes a different account.
		app(library).clearCurrentUser();
		iKitabLibrary full = openLibrary("full@school.example", "full123");
		tapCover(full, 120);
		clickDialogButton(full, 19, DialogInterface.BUTTON_POSITIVE);
		waitForDialog(full, 22);
		assertFalse(BookService.isBooked("full@school.example", 120));
	}

	@Test
	public void aBookWhoseCoverCouldNotBeFetchedShowsThePlaceholderAndCanBeBooked() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		// Without its stored picture and with the service down, book 125 cannot get a cover, yet
		// it must still fill a shelf cell with a drawable and open the booking dialog.
		library.pictureArray.removeIf(p -> p.getBookId() == 125);
		serviceDown();
		library.removeAllBooks();
		idle();
		assertEquals(range(120, 139), covers(library));
		tapCover(library, 125);
		assertEquals(19, lastDialog(library));
		assertEquals(125, (int) library.selectedBook.getId());
	}

	@Test
	public void withTheServiceDownTheErrorDialogShowsAndTheShelfKeepsItsCategory() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		serviceDown();
		Spinner spinner = library.findViewById(R.id.category_spinner);
		spinner.setSelection(3);
		// Dialog 1 is the Arabic error dialog; after it the spinner returns to the category still
		// on the shelf.
		waitForDialog(library, 1);
		assertFalse(library.loadingProgressDialog.isShowing());
		idle();
		assertEquals(0, spinner.getSelectedItemPosition());
		assertEquals(range(120, 139), ids(library.bookList));
		tapCover(library, 139);
		assertEquals(139, (int) library.selectedBook.getId());
	}

	@Test
	public void offlineInEnglishACategoryChangeGoesBackWithTheEnglishCategories() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		chooseSetting(library, 2);
		goOffline(library);
		Spinner spinner = library.findViewById(R.id.category_spinner);
		spinner.setSelection(3);
		idle();
		assertEquals(23, lastDialog(library));
		assertEquals(0, spinner.getSelectedItemPosition());
		// The spinner is reset with the English category names, not the Arabic ones.
		assertEquals(library.getResources().getStringArray(R.array.categories_array_eng)[0], spinner.getSelectedItem());
		assertEquals(range(120, 139), ids(library.bookList));
	}

	@Test
	@Config(qualifiers = "large")
	public void onALargeScreenScrollingToTheShelfEndLoadsTheNextPage() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		chooseCategory(library, 1);
		scrollToEnd(library);
		assertEquals(range(120, 142), ids(library.bookList));
	}

	@Test
	public void anUnknownHostInEnglishShowsOnlyTheEnglishDialog() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		chooseSetting(library, 2);
		// The host under the reserved .invalid domain never resolves, so each request fails on an
		// unknown host.
		System.setProperty("http.proxyHost", "bookservice-proxy.invalid");
		((Spinner) library.findViewById(R.id.category_spinner)).setSelection(3);
		waitForDialog(library, 23);
		// Only the English dialog is shown; the Arabic error dialog is never even created.
		assertNull(shadowOf(library).getDialogById(1));
	}

	@Test
	public void offlineTheConnectionDialogShowsWithoutACrash() {
		iKitab kitab = signIn(READER, "reader123");
		goOffline(kitab);
		// The library starts with no network, so its first page is never loaded and the connection
		// dialog must appear with the loading dialog closed.
		iKitabLibrary library = Robolectric.buildActivity(iKitabLibrary.class, shadowOf(kitab).getNextStartedActivity())
				.setup().get();
		idle();
		assertEquals(1, lastDialog(library));
		assertFalse(library.loadingProgressDialog.isShowing());
	}

	@Test
	@Config(qualifiers = "large")
	public void onALargeScreenABookBookedInMyLibraryShowsAsBooked() {
		iKitabLibrary first = openLibrary(READER, "reader123");
		Book booked = null;
		for (Book b : first.bookList)
			if (b.getId() == 128)
				booked = b;
		// The book is written only into the local my-library database, and the new library must
		// then show it as booked (dialog 20).
		BookDbAdapter myBooks = new BookDbAdapter(first, null).open2();
		myBooks.insertBook(booked);
		myBooks.close();

		// A fresh iKitab, with the user already stored, starts the library directly without the
		// sign-in form.
		iKitabLibrary library = Robolectric.buildActivity(iKitabLibrary.class,
				shadowOf(Robolectric.buildActivity(iKitab.class).setup().get()).getNextStartedActivity()).setup().get();
		idle();
		tapCover(library, 128);
		assertEquals(20, lastDialog(library));
	}

	@Test
	public void aCategoryTheServiceRefusesStillClosesTheLoadingDialog() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		// The service answers an unknown user with an error entry and no books, and the loading
		// dialog must still close.
		library.userId = "999999"; // an account the service no longer knows
		chooseCategory(library, 3);
		assertFalse(library.loadingProgressDialog.isShowing());
	}

	@Test
	public void refreshingTheShelfAddsNoBookTwice() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		// The refresh reloads the first page onto a shelf that already holds it; the ids must come
		// out once each.
		library.findViewById(R.id.button8).performClick();
		idle();
		waitFor(() -> !library.loadingProgressDialog.isShowing());
		assertEquals(range(120, 139), ids(library.bookList));
	}

	@Test
	public void backLeavesTheTitleSearch() {
		iKitabLibrary library = openLibrary(READER, "reader123");
		searchMenu(library, 0);
		searchListActivity search = Robolectric
				.buildActivity(searchListActivity.class, shadowOf(library).getNextStartedActivity()).setup().get();
		search.onBackPressed();
		assertTrue(search.isFinishing());
	}

	// ---- helpers ----

	private static iKitabApp app(Activity activity) {
		return (iKitabApp) activity.getApplication();
	}

	/** Signs in on the sign-in form; the returned screen has started the library. */
	private static iKitab signIn(String email, String password) {
		iKitab kitab = Robolectric.buildActivity(iKitab.class).setup().get();
		((EditText) kitab.findViewById(R.id.emailET)).setText(email);
		((EditText) kitab.findViewById(R.id.passwordET)).setText(password);
		kitab.findViewById(R.id.signinBut).performClick();
		waitFor(() -> kitab.isFinishing());
		return kitab;
	}

	/** Signs in and opens the library it starts, once its first catalogue page is on the shelf. */
	private static iKitabLibrary openLibrary(String email, String password) {
		iKitab kitab = signIn(email, password);
		iKitabLibrary library = Robolectric.buildActivity(iKitabLibrary.class, shadowOf(kitab).getNextStartedActivity())
				.setup().get();
		waitFor(() -> !library.loadingProgressDialog.isShowing());
		return library;
	}

	/** The service stops; requests still go to its (now closed) port. */
	private static void serviceDown() {
		// start() only returns the running server's port here; after stop() the proxy is set again
		// to that now closed loopback port, so requests fail quickly instead of leaving the
		// machine.
		int port = BookService.start();
		BookService.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private static void goOffline(Context context) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static void chooseCategory(iKitabLibrary library, int position) {
		((Spinner) library.findViewById(R.id.category_spinner)).setSelection(position);
		idle();
		waitFor(() -> !library.loadingProgressDialog.isShowing());
	}

	private static void chooseSetting(iKitabLibrary library, int position) {
		library.findViewById(R.id.button5).performClick();
		ListView list = library.settingsDialog.findViewById(R.id.listView1);
		list.performItemClick(null, position, position);
		idle();
	}

	private static void searchMenu(iKitabLibrary library, int position) {
		library.findViewById(R.id.search).performClick();
		ListView list = library.searchDialog.findViewById(R.id.listView1);
		list.performItemClick(null, position, position);
		idle();
	}

	/**
	 * Drags the shelf up (the touch registers the scroll listener) and scrolls to its end; the
	 * scroll notice is what the platform's next draw pass sends, which Robolectric does not run.
	 */
	private static void scrollToEnd(iKitabLibrary library) {
		// The pointer moves from y 300 to 200 to 100 and is released at 100 (Math.min caps the
		// step at 2), with event times 0, 10, 20 and 30 ms.
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++)
			library.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 50, 300 - Math.min(i, 2) * 100, 0));
		// Scrolling by the child's full height reaches the end whatever the screen size.
		library.scrollView.scrollTo(0, library.scrollView.getChildAt(0).getHeight());
		idle();
		// Robolectric runs no draw pass, so the scroll notice is dispatched through reflection.
		ReflectionHelpers.callInstanceMethod(library.scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
		waitFor(() -> !library.loadingProgressDialog.isShowing());
	}

	private static void tapCover(iKitabLibrary library, int bookId) {
		for (ImageView cell : cells(library))
			if (cell.getId() == bookId) {
				cell.performClick();
				idle();
				return;
			}
		// A missing cover fails the test instead of leaving the next step to fail for another
		// reason.
		fail("no cover of book " + bookId);
	}

	private static List<ImageView> cells(iKitabLibrary library) {
		List<ImageView> cells = new ArrayList<>();
		for (int i = 0; i < library.bookTable.getChildCount(); i++) {
			View row = library.bookTable.getChildAt(i);
			// Hidden rows and cells, and cells with no drawable, are skipped, so only covers a
			// reader could tap are counted; a cell's view id is its book id.
			if (row.getVisibility() != View.VISIBLE || !(row instanceof TableRow))
				continue;
			for (int j = 0; j < ((TableRow) row).getChildCount(); j++) {
				View cell = ((TableRow) row).getChildAt(j);
				if (cell.getVisibility() == View.VISIBLE && cell instanceof ImageView
						&& ((ImageView) cell).getDrawable() != null)
					cells.add((ImageView) cell);
			}
		}
		return cells;
	}

	/** The book ids of the shelf cells showing a cover, in shelf order. */
	private static List<Integer> covers(iKitabLibrary library) {
		List<Integer> ids = new ArrayList<>();
		for (ImageView cell : cells(library))
			ids.add(cell.getId());
		return ids;
	}

	private static List<Book> adapterBooks(searchListActivity search) {
		List<Book> books = new ArrayList<>();
		for (int i = 0; i < search.listView.getAdapter().getCount(); i++)
			books.add((Book) search.listView.getAdapter().getItem(i));
		return books;
	}

	private static List<Integer> ids(List<Book> books) {
		List<Integer> ids = new ArrayList<>();
		for (Book b : books)
			ids.add(b.getId());
		return ids;
	}

	// Both bounds are included: range(120, 139) gives 20 ids.
	private static List<Integer> range(int from, int to) {
		List<Integer> ids = new ArrayList<>();
		for (int i = from; i <= to; i++)
			ids.add(i);
		return ids;
	}

	private static List<Integer> list(Integer... ids) {
		return java.util.Arrays.asList(ids);
	}

	private static int count(Cursor c) {
		int n = c.getCount();
		// The cursor is closed here because the caller keeps no reference to it.
		c.close();
		return n;
	}

	private static int lastDialog(Activity activity) {
		Integer id = shadowOf(activity).getLastShownDialogId();
		assertNotNull(id);
		return id;
	}

	private static String dialogText(Activity activity, int dialogId) {
		// The booking dialogs carry their message as a TextView set as the dialog's view.
		return ((android.widget.TextView) shadowOf((AlertDialog) shadowOf(activity).getDialogById(dialogId)).getView())
				.getText().toString();
	}

	private static void clickDialogButton(Activity activity, int dialogId, int button) {
		((AlertDialog) shadowOf(activity).getDialogById(dialogId)).getButton(button).performClick();
	}

	private static void waitForDialog(Activity activity, int id) {
		waitFor(() -> Integer.valueOf(id).equals(shadowOf(activity).getLastShownDialogId()));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier done) {
		// Waits.until idles the main looper every 10 ms and fails after 20 seconds, so work done
		// by the app's threads and their posted results can both finish.
		Waits.until(done, 20000);
	}
}
