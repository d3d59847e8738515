/*
 * End-to-end Robolectric tests of sign-in, the catalogue shelf, My Library, book download and
 * opening, deletion, problem reports, the first-load screen, archive and restore, and the sample
 * shelf, all run against BookService started in-process. Each test signs in or builds the start
 * screen through the same UI a user taps, then opens later screens from the intents earlier ones
 * started. Work started by AsyncTasks runs on plain threads, so after each tap tests call
 * waitWorkers() or waitFor() before reading results. Results are checked in the activities'
 * fields, in the shelf's TableLayout cells, and in the local databases read through the store
 * classes, always for the stored user id "300125" except in the new-account flow.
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
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;

import bookservice.BookService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** My Library and the other shelves end to end against the book service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlatformShadows.ManagedDialogs.class, PlatformShadows.LegacyToast.class})
public class MyLibraryTest {

	private static final String READER = "reader@school.example";

	@Before
	public void startService() {
		// Start and then reset give each test a running service with fresh data, even if the
		// previous test stopped it.
		BookService.start();
		BookService.reset();
		// The flag is static and would otherwise carry over from earlier tests; the new-account
		// test sets it to true itself.
		iKitab.initialized = false;
		// Download tasks run on threads waitWorkers() waits for.
		ShadowPausedAsyncTask.overrideExecutor(r -> new Thread(r).start());
	}

	@After
	public void restartService() {
		// Several tests stop the service to simulate a failed or absent connection, so it is
		// started again for the next test.
		BookService.start();
	}

	// ---- My Library ----

	@Test
	public void myLibraryButtonShowsTheSyncedBookedBooksAndReturns() {
		iKitabLibrary library = signIn(READER, "reader123");
		iKitabMyLibrary my = openMyLibrary(library);

		// The same two ids must agree in the activity's list, the stored table and the clickable
		// covers, so the sync wrote what it shows.
		assertEquals(Arrays.asList(128, 143), my.bookIdList);
		assertEquals(Arrays.asList(128, 143), storedIds(my, "300125"));
		assertEquals(Arrays.asList(128, 143), coverIds(my));
		// The loading dialog must be closed once the sync worker is done.
		assertFalse(my.loadingProgressDialog.isShowing());

		my.findViewById(R.id.mylib).performClick();
		assertTrue(my.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(my).getResultCode());
	}

	@Test
	public void aLoanTheServiceNoLongerListsLeavesMyLibraryAndOfflineTheStoredBooksShow() {
		iKitabLibrary library = signIn(READER, "reader123");
		openMyLibrary(library);
		// Changes the service's record for book 128 so its next listing of the reader's loans
		// leaves it out.
		BookService.book(READER, 128, "01/01/2020");

		// Opening My Library again syncs once more and drops book 128 from all three places.
		iKitabMyLibrary again = openMyLibrary(library);
		assertEquals(Arrays.asList(143), again.bookIdList);
		assertEquals(Arrays.asList(143), storedIds(again, "300125"));
		assertEquals(Arrays.asList(143), coverIds(again));

		goOffline();
		iKitabMyLibrary offline = openMyLibrary(library);
		// Offline the screen rebuilds its shelf from the stored rows, which still hold only 143.
		assertEquals(Arrays.asList(143), offline.bookIdList);
		assertEquals(Arrays.asList(143), coverIds(offline));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void onALargeScreenOfflineABookWithoutAStoredCoverLeavesTheRestOfItsShelf() {
		iKitabLibrary library = signIn(READER, "reader123");
		openMyLibrary(library);
		PicDatabase pics = new PicDatabase(library).open();
		// Removes only book 128's stored cover, so offline that book has no image while 143 must
		// still show.
		pics.deletePic(128, "300125");
		pics.close();
		goOffline();
		iKitabMyLibrary offline = openMyLibrary(library);
		assertTrue(coverIds(offline).contains(143));
	}

	// ---- read a book ----

	@Test
	public void tappingACoverDownloadsUnzipsAndOpensTheBookAndLaterOpensItOffline() {
		iKitabMyLibrary my = openMyLibrary(signIn(READER, "reader123"));

		cover(my, 128).performClick();
		waitWorkers();
		assertReaderOpened(my, 128);
		// The downloaded archive is kept under the user's folder as book<id>/book<id>.zip.
		assertTrue(new File(my.filesDir + "/300125/book128/book128.zip").exists());

		my.onResume();
		// With the service stopped, the second tap can only succeed by opening the archive stored
		// on the first.
		BookService.stop();
		cover(my, 128).performClick();
		waitWorkers();
		assertReaderOpened(my, 128);
	}

	@Test
	public void theReadersBackSavesThePositionANewMyLibraryOpensTheBookAt() {
		iKitabLibrary library = signIn(READER, "reader123");
		iKitabMyLibrary my = openMyLibrary(library);
		cover(my, 143).performClick();
		waitWorkers();
		// The reader is built from the intent My Library started, so it opens the selected,
		// unpacked book.
		BookReader reader = Robolectric.buildActivity(BookReader.class, shadowOf(my).getNextStartedActivity()).setup().get();
		BookReader.webView.setCurrentSpineIndex(2); // read on to chapter 2, page 1
		// Back saves the reading position; waitWorkers lets the save finish before a new screen
		// reads it.
		reader.onBackPressed();
		waitWorkers();

		// a new My Library screen (as after the app starts again) hands the book over at that place
		iKitabMyLibrary again = openMyLibrary(library);
		cover(again, 143).performClick();
		waitWorkers();
		Robolectric.buildActivity(BookReader.class, shadowOf(again).getNextStartedActivity()).setup();
		// Chapter 2 and page 1 come back from the saved position, not from the earlier reader
		// instance.
		assertEquals(2, BookReader.webView.getCurrentSpineIndex());
		assertEquals(1, BookReader.webView.getCurrentPage());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void onALargeScreenMyLibraryOpensAndDeletesBooksToo() {
		iKitabMyLibrary my = openMyLibrary(signIn(READER, "reader123"));
		assertEquals(Arrays.asList(128, 143), coverIds(my));
		cover(my, 128).performClick();
		waitWorkers();
		assertReaderOpened(my, 128);
		cover(my, 128).performLongClick();
		// The first item of the long-press dialog deletes the book.
		clickItem((ListView) my.deleteDialog.findViewById(R.id.listView1), 0);
		waitWorkers();
		assertEquals(Arrays.asList(143), coverIds(my));
		assertFalse(BookService.isBooked(READER, 128));
	}

	@Test
	public void inTheEnglishUiTheDownloadOpensTheBookToo() {
		iKitabMyLibrary my = openMyLibrary(signIn(READER, "reader123"));
		// The third settings item switches the app to the English UI, which the next assertion
		// confirms.
		clickItem((ListView) my.settingsDialog.findViewById(R.id.listView1), 2);
		assertFalse(((iKitabApp) my.getApplication()).getArabicUi());

		cover(my, 143).performClick();
		waitWorkers();
		assertReaderOpened(my, 143);
	}

	@Test
	public void anArchiveThatDoesNotOpenWithTheBooksPasswordOpensNoReader() throws Exception {
		iKitabMyLibrary my = openMyLibrary(signIn(READER, "reader123"));
		String archive = my.filesDir + "/300125/book128/book128.zip";
		// Writes an entry encrypted with a different password into the file where book 128's
		// archive is expected.
		net.lingala.zip4j.model.ZipParameters entry = new net.lingala.zip4j.model.ZipParameters();
		entry.setEncryptFiles(true);
		entry.setEncryptionMethod(net.lingala.zip4j.model.enums.EncryptionMethod.ZIP_STANDARD);
		entry.setFileNameInZip("mimetype");
		new net.lingala.zip4j.ZipFile(archive, "other".toCharArray())
				.addStream(new java.io.ByteArrayInputStream("application/epub+zip".getBytes()), entry);

		cover(my, 128).performClick();
		waitWorkers();
		// Opening fails, so no reader starts, the open dialog closes, dialog id 2 is shown and the
		// bad archive is removed.
		assertNull(shadowOf(my).getNextStartedActivity());
		assertFalse(my.openProgressDialog.isShowing());
		assertEquals(2, (int) shadowOf(my).getLastShownDialogId());
		assertFalse(new File(archive).exists());
	}

	@Test
	public void aFailedDownloadOpensNoReader() {
		iKitabMyLibrary my = openMyLibrary(signIn(READER, "reader123"));
		// The download has no service to reach, so nothing may be saved or opened and the progress
		// dialog must close.
		BookService.stop();

		cover(my, 128).performClick();
		waitWorkers();
		assertNull(shadowOf(my).getNextStartedActivity());
		assertFalse(new File(my.filesDir + "/300125/book128/book128.zip").exists());
		assertFalse(my.downloadProgressDialog.isShowing());
	}

	// ---- delete and report ----

	@Test
	public void deletingABookRemovesItEverywhereAndReturnsItToTheService() {
		iKitabLibrary library = signIn(READER, "reader123");
		iKitabMyLibrary my = openMyLibrary(library);
		cover(my, 128).performClick();
		waitWorkers();
		// Consumes the reader intent from the download so it does not leak into later checks.
		shadowOf(my).getNextStartedActivity();
		File archive = new File(my.filesDir + "/300125/book128/book128.zip");
		assertTrue(archive.exists());

		cover(my, 128).performLongClick();
		assertTrue(my.deleteDialog.isShowing());
		// Deleting must remove the archive, the list entry, the stored row, the cover, the service
		// loan and the cover picture row.
		clickItem((ListView) my.deleteDialog.findViewById(R.id.listView1), 0);
		waitWorkers();

		assertFalse(archive.exists());
		assertEquals(Arrays.asList(143), my.bookIdList);
		assertEquals(Arrays.asList(143), storedIds(my, "300125"));
		assertEquals(Arrays.asList(143), coverIds(my));
		assertFalse(BookService.isBooked(READER, 128));
		PicDatabase pics = new PicDatabase(my).open();
		Cursor c = pics.queryByUser("300125");
		// Walks every picture row of the user and fails if one still belongs to book 128.
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
			assertFalse(c.getInt(c.getColumnIndex("id")) == 128);
		c.close();
		pics.close();

		// A fresh My Library screen synced from the service also lacks 128, so the deletion
		// reached the service.
		assertEquals(Arrays.asList(143), openMyLibrary(library).bookIdList);
	}

	@Test
	public void reportingAProblemMailsTheBookAndUserIds() {
		iKitabMyLibrary my = openMyLibrary(signIn(READER, "reader123"));
		cover(my, 143).performLongClick();
		// The second item of the long-press dialog starts the problem report.
		clickItem((ListView) my.deleteDialog.findViewById(R.id.listView1), 1);

		Intent chooser = shadowOf(my).getNextStartedActivity();
		// The started intent is a chooser; the mail itself travels in its EXTRA_INTENT extra.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("143") && text.contains("300125"));
	}

	// ---- first-load, restore and sample shelves ----

	@Test
	public void theFirstLoadScreenStoresTheFirstCataloguePageAndOpensTheLibrary() {
		// Set to true so the start screen runs its sign-in flow directly; an unknown address then
		// leads to the account form.
		iKitab.initialized = true;
		iKitab kitab = Robolectric.buildActivity(iKitab.class).setup().get();
		((EditText) kitab.findViewById(R.id.emailET)).setText("new@school.example");
		((EditText) kitab.findViewById(R.id.passwordET)).setText("mailed123");
		kitab.findViewById(R.id.signinBut).performClick();
		waitFor(() -> kitab.isFinishing());
		studentInfoActivity student = Robolectric.buildActivity(studentInfoActivity.class,
				shadowOf(kitab).getNextStartedActivity()).setup().get();
		int[] fields = { R.id.nameET, R.id.schoolET, R.id.levelET, R.id.sectionET, R.id.passwordET, R.id.confirmPasswordET };
		String[] values = { "Sara", "Al Noor", "5", "B", "secret7", "secret7" };
		for (int i = 0; i < fields.length; i++)
			((EditText) student.findViewById(fields[i])).setText(values[i]);
		student.findViewById(R.id.createAcctButton).performClick();
		// peek leaves the intent in place so the next line can take it.
		waitFor(() -> shadowOf(student).peekNextStartedActivity() != null);
		Intent first = shadowOf(student).getNextStartedActivity();
		assertEquals(loadBooksActivity.class.getName(), first.getComponent().getClassName());

		loadBooksActivity load = Robolectric.buildActivity(loadBooksActivity.class, first).setup().get();
		waitWorkers();
		// The first-load screen stores one catalogue page of 20 books under the new user's id
		// "300129".
		assertEquals(20, catalogueIds(load, "300129").size());
		// Draining every started intent shows the library is the only screen it opened.
		assertEquals(Arrays.asList(iKitabLibrary.class.getName()), startedActivities(load));
	}

	@Test
	public void offlineTheFirstLoadScreenSaysSoAndOpensTheLibrary() {
		signIn(READER, "reader123");
		goOffline();
		loadBooksActivity load = Robolectric.buildActivity(loadBooksActivity.class).setup().get();
		waitWorkers();
		// Offline the first-load screen shows dialog id 1 and still opens the library.
		assertEquals(1, (int) shadowOf(load).getLastShownDialogId());
		assertEquals(Arrays.asList(iKitabLibrary.class.getName()), startedActivities(load));
	}

	@Test
	public void offlineTheFirstLoadScreenListsEachStoredBookOnce() {
		signIn(READER, "reader123");
		goOffline();
		loadBooksActivity load = Robolectric.buildActivity(loadBooksActivity.class).setup().get();
		waitWorkers();
		assertEquals(20, load.bookIds.size());
		// The set size equals the list size only when no stored book id appears twice.
		assertEquals(20, new java.util.HashSet<Integer>(load.bookIds).size());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void onALargeScreenTheRestoreButtonPutsTheBookBackToo() {
		// Runs the whole archive and restore flow again under the xlarge qualifier.
		aCoverArchivedFromTheCatalogueMenuLeavesTheShelfUntilTheRestoreScreenPutsItBack();
	}

	@Test
	public void aCoverArchivedFromTheCatalogueMenuLeavesTheShelfUntilTheRestoreScreenPutsItBack() {
		iKitabLibrary library = signIn(READER, "reader123");
		Book book = library.bookList.get(1);
		// The first item of the catalogue's long-press dialog archives the book.
		catalogueCover(library, book.getId()).performLongClick();
		clickItem((ListView) library.deleteDialog.findViewById(R.id.listView1), 0);
		waitWorkers();
		List<ImageView> shelf = cells(library.bookTable);
		// Archived books leave hidden cells behind; only visible ones count, so 20 becomes 19.
		shelf.removeIf(cell -> cell.getVisibility() != View.VISIBLE);
		assertEquals(19, shelf.size());
		for (ImageView cell : shelf)
			assertFalse(cell.getId() == book.getId());
		// Tapping the last visible cell must select that cell's own book, so the shelf's indices
		// stay aligned after a cell is hidden.
		shelf.get(18).performClick();
		assertEquals(shelf.get(18).getId(), (int) library.selectedBook.getId());
		ArchiveBookStore archive = new ArchiveBookStore(library);
		archive.openDatabase();
		assertEquals(1, archive.queryBooksByUser("300125").getCount());
		archive.closeDatabase();
		// the service still lists it: neither a refresh nor a new start puts it back
		library.findViewById(R.id.button8).performClick();
		waitWorkers();
		assertFalse(catalogueIds(library, "300125").contains(book.getId()));
		assertFalse(library.bookIDlist.contains(book.getId()));
		// A new library instance reads the same stores and must also hide the archived book.
		iKitabLibrary restarted = Robolectric.buildActivity(iKitabLibrary.class).setup().get();
		waitWorkers();
		for (ImageView cell : cells(restarted.bookTable))
			assertFalse(cell.getVisibility() == View.VISIBLE && cell.getId() == book.getId());

		restoreBooksActivity restore = Robolectric.buildActivity(restoreBooksActivity.class).setup().get();
		waitWorkers();
		// The restore screen lists exactly the archived book, matched here by its password.
		assertEquals(1, restore.bookItems.size());
		assertEquals(book.getPassword(), ((Book) restore.bookItems.get(0)).getPassword());
		android.widget.Button button = null;
		// Takes the first child of the first non-empty row, which is the restore button of the
		// only archived book.
		for (int i = 0; i < restore.bookTable.getChildCount() && button == null; i++)
			if (((TableRow) restore.bookTable.getChildAt(i)).getChildCount() > 0)
				button = (android.widget.Button) ((TableRow) restore.bookTable.getChildAt(i)).getChildAt(0);
		// Index 1 of getCompoundDrawables is the top drawable, so the button shows the cover above
		// its label.
		assertNotNull(button.getCompoundDrawables()[1]);

		button.performClick();
		waitWorkers();
		// Restoring empties the screen's list and removes the archive row.
		assertTrue(restore.bookItems.isEmpty());
		archive.openDatabase();
		assertEquals(0, archive.queryBooksByUser("300125").getCount());
		archive.closeDatabase();
		// the shelf still open under the restore screen shows it after its next refresh
		restarted.findViewById(R.id.button8).performClick();
		waitWorkers();
		boolean shown = false;
		for (ImageView cell : cells(restarted.bookTable))
			shown |= cell.getVisibility() == View.VISIBLE && cell.getId() == book.getId();
		assertTrue(shown);
	}

	@Test
	public void offlineTheSampleLoaderShowsTheConnectionDialog() {
		Robolectric.buildActivity(iKitab.class).setup();
		goOffline();
		loadBooksActivityTest loader = Robolectric.buildActivity(loadBooksActivityTest.class).setup().get();
		waitWorkers();
		// Offline the sample loader shows dialog id 1.
		assertEquals(1, (int) shadowOf(loader).getLastShownDialogId());
	}

	@Test
	public void theSampleShelfShowsTheSampleAccountsPageAndOpensATappedBook() {
		Robolectric.buildActivity(iKitab.class).setup();
		loadBooksActivityTest loader = Robolectric.buildActivity(loadBooksActivityTest.class).setup().get();
		waitWorkers();
		// Online the sample loader moves straight on to the sample shelf screen.
		Intent next = shadowOf(loader).getNextStartedActivity();
		assertEquals(sampleBooksActivity.class.getName(), next.getComponent().getClassName());

		sampleBooksActivity samples = Robolectric.buildActivity(sampleBooksActivity.class, next).setup().get();
		waitWorkers();
		// The shelf holds one page of 20 sample books, one cover cell for each, and the first
		// cover has an image.
		assertEquals(20, samples.books.size());
		List<ImageView> covers = cells(samples.bookTable);
		assertEquals(20, covers.size());
		assertNotNull(covers.get(0).getDrawable());

		covers.get(0).performClick();
		waitWorkers();
		Intent reader = shadowOf(samples).getNextStartedActivity();
		assertEquals(BookReader.class.getName(), reader.getComponent().getClassName());
		// Tapping a sample stores it as the app's selected book and unpacks it before the reader
		// starts.
		assertEquals(samples.books.get(0).getId(), ((iKitabApp) samples.getApplication()).getSelectedBook().getId());
		assertTrue(new File(samples.filesDirPath + "/BookUnZipDir/META-INF/container.xml").exists());
	}

	// ---- helpers ----

	/** Signs in on the start screen as a user does and returns the library it opens. */
	private static iKitabLibrary signIn(String email, String password) {
		iKitab kitab = Robolectric.buildActivity(iKitab.class).setup().get();
		((EditText) kitab.findViewById(R.id.emailET)).setText(email);
		((EditText) kitab.findViewById(R.id.passwordET)).setText(password);
		kitab.findViewById(R.id.signinBut).performClick();
		// Sign-in finishes the start screen once its check completes, so the test polls for that
		// rather than idling once.
		waitFor(() -> kitab.isFinishing());
		Intent next = shadowOf(kitab).getNextStartedActivity();
		iKitabLibrary library = Robolectric.buildActivity(iKitabLibrary.class, next).setup().get();
		// Waits for the library's own loading workers before the caller reads its shelf.
		waitWorkers();
		return library;
	}

	/** Taps the library's My Library button and opens the screen it starts. */
	private static iKitabMyLibrary openMyLibrary(iKitabLibrary library) {
		library.findViewById(R.id.mylib).performClick();
		Intent next = shadowOf(library).getNextStartedActivity();
		// Fails at once if the button started some other screen.
		assertEquals(iKitabMyLibrary.class.getName(), next.getComponent().getClassName());
		iKitabMyLibrary my = Robolectric.buildActivity(iKitabMyLibrary.class, next).setup().get();
		waitWorkers();
		return my;
	}

	private static void assertReaderOpened(iKitabMyLibrary my, int bookId) {
		Intent reader = shadowOf(my).getNextStartedActivity();
		assertNotNull(reader);
		assertEquals(BookReader.class.getName(), reader.getComponent().getClassName());
		assertEquals(bookId, ((iKitabApp) my.getApplication()).getSelectedBook().getId().intValue());
		// container.xml exists only once the archive has been unpacked into BookUnZipDir.
		assertTrue(new File(my.filesDir + "/BookUnZipDir/META-INF/container.xml").exists());
	}

	/** Ids of the myBooks2 rows of the user. */
	private static List<Integer> storedIds(Context context, String userId) {
		BookDbAdapter db = new BookDbAdapter(context, "");
		db.open2();
		Cursor c = db.findBooksByCategory(userId, "00");
		List<Integer> ids = new ArrayList<Integer>();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
			ids.add(c.getInt(c.getColumnIndex("id")));
		c.close();
		db.close();
		return ids;
	}

	/** Ids of the catalogue (Books2) rows of the user. */
	private static List<Integer> catalogueIds(Context context, String userId) {
		BookStore db = new BookStore(context, "");
		db.open();
		Cursor c = db.getBooksByUser(userId);
		List<Integer> ids = new ArrayList<Integer>();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
			ids.add(c.getInt(c.getColumnIndex("id")));
		c.close();
		db.close();
		return ids;
	}

	private static List<String> startedActivities(Activity activity) {
		List<String> names = new ArrayList<String>();
		// Keeps taking started intents until none remain, giving every screen started since the
		// last read, oldest first.
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;)
			names.add(i.getComponent().getClassName());
		return names;
	}

	/** Ids of the shelf cells that show a cover a user can tap. */
	private static List<Integer> coverIds(iKitabMyLibrary my) {
		List<Integer> ids = new ArrayList<Integer>();
		for (ImageView cell : cells(my.bookTable))
			if (cell.getVisibility() == View.VISIBLE && cell.hasOnClickListeners() && cell.getDrawable() != null)
				ids.add(cell.getId());
		return ids;
	}

	private static ImageView catalogueCover(iKitabLibrary library, int bookId) {
		for (ImageView cell : cells(library.bookTable))
			if (cell.getVisibility() == View.VISIBLE && cell.getId() == bookId)
				return cell;
		// Failing here names the missing id rather than throwing a later NullPointerException.
		throw new AssertionError("no cover for " + bookId);
	}

	private static ImageView cover(iKitabMyLibrary my, int bookId) {
		for (ImageView cell : cells(my.bookTable))
			if (cell.getVisibility() == View.VISIBLE && cell.getId() == bookId)
				return cell;
		throw new AssertionError("no cover for " + bookId);
	}

	private static List<ImageView> cells(TableLayout table) {
		List<ImageView> cells = new ArrayList<ImageView>();
		for (int i = 0; i < table.getChildCount(); i++) {
			View row = table.getChildAt(i);
			// Only visible TableRows are searched; other children of the table are skipped.
			if (row instanceof TableRow && row.getVisibility() == View.VISIBLE)
				for (int j = 0; j < ((TableRow) row).getChildCount(); j++)
					if (((TableRow) row).getChildAt(j) instanceof ImageView)
						cells.add((ImageView) ((TableRow) row).getChildAt(j));
		}
		return cells;
	}

	private static void clickItem(ListView list, int position) {
		// Passes the position as the item id too, and no view.
		list.performItemClick(null, position, position);
	}

	private static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, code that checks connectivity sees the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static void waitWorkers() {
		// Gives background workers up to 30000 ms to finish.
		Waits.workersDone(30000);
	}

	private static void waitFor(BooleanSupplier done) {
		Waits.until(done, 30000);
	}
}
