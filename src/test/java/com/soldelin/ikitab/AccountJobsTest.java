/*
 * Drives the sign-in form, profile form, library and my-library screens under Robolectric against
 * the local BookService. It checks which dialog id each path ends on, what the service recorded,
 * and what the preferences and files directory hold. Every test starts from a reset service with
 * iKitab.initialized cleared. Service replies arrive asynchronously, so the helpers poll with
 * waitFor where a request is involved and only idle the main looper for purely local steps.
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
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import bookservice.BookService;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account jobs end to end, through the app's own screens, against the book service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { PlatformShadows.ManagedDialogs.class, PlatformShadows.LegacyToast.class })
public class AccountJobsTest {

	// The account that signs in with password reader123 and gets user id 300125, as
	// signInStoresTheUserAndOpensTheLibrary shows.
	private static final String READER = "reader@school.example";

	@Before
	public void startService() {
		// Start comes before reset so the reset acts on a running service; the reset keeps mailed
		// passwords and sign-ins from leaking between tests.
		BookService.start();
		BookService.reset();
		// A static field outlives a single test in the same JVM, so it is cleared by hand.
		iKitab.initialized = false;
	}

	@After
	public void restartService() {
		// signOutThatFailsKeepsTheUser stops the service, so it is started again on the way out.
		BookService.start();
	}

	// ---- jobs ----

	@Test
	public void registerMailsAPasswordAndRejectsAForeignDomain() {
		iKitab kitab = launch();
		type(kitab, R.id.emailET, "pupil@school.example");
		touchPassword(kitab);
		waitForDialog(kitab);
		// Dialog 9 follows a mailed password; the password the service mailed is 10 characters
		// long.
		assertEquals(9, (int) shadowOf(kitab).getLastShownDialogId());
		assertEquals(10, BookService.mailedPassword("pupil@school.example").length());

		iKitab foreign = launch();
		type(foreign, R.id.emailET, "someone@other.example");
		touchPassword(foreign);
		waitForDialog(foreign);
		assertEquals(8, (int) shadowOf(foreign).getLastShownDialogId());

		// corrected, the next touch sends it
		type(foreign, R.id.emailET, "someone@school.example");
		touchPassword(foreign);
		// Dialog 8 is still the last shown here, so waitForDialog would return at once; the wait
		// is for 9 specifically.
		waitFor(() -> shadowOf(foreign).getLastShownDialogId() == 9);
		assertNotNull(BookService.mailedPassword("someone@school.example"));
	}

	@Test
	public void recoverPasswordMailsANewOneAndNeedsAnEmail() {
		iKitab kitab = launch();
		kitab.findViewById(R.id.recoverPassBut).performClick();
		idle();
		// With no e-mail typed, dialog 10 appears without a request, so idling the looper is
		// enough.
		assertEquals(10, (int) shadowOf(kitab).getLastShownDialogId());

		type(kitab, R.id.emailET, READER);
		kitab.findViewById(R.id.recoverPassBut).performClick();
		waitFor(() -> shadowOf(kitab).getLastShownDialogId() == 9);
		assertNotNull(BookService.mailedPassword(READER));
	}

	@Test
	public void signInStoresTheUserAndOpensTheLibrary() {
		iKitab kitab = launch();
		signIn(kitab, READER, "reader123");
		assertEquals(iKitabLibrary.class.getName(), shadowOf(kitab).getNextStartedActivity().getComponent().getClassName());
		SharedPreferences prefs = kitab.getSharedPreferences("MyPrefsFile", 0);
		assertEquals(READER, prefs.getString("CURRENTUSER_EMAIL", null));
		// The id the service returned is stored next to the e-mail and also names the user's
		// folder checked below.
		assertEquals("300125", prefs.getString("CURRENTUSER_ID", null));
		assertTrue(new File(kitab.getFilesDir(), "300125").isDirectory());
		assertTrue(BookService.isSignedIn(READER, app(kitab).getServerUrl()));

		// A second launch finds the stored user, finishes itself and forwards straight to the
		// library.
		iKitab again = launch();
		assertTrue(again.isFinishing());
		assertEquals(iKitabLibrary.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPasswordHoldingDemoSignsInToTheLibrary() throws Exception {
		// Runs before the form opens so that the service holds mydemo12 for user 300125 when the
		// sign-in types it.
		new com.e.pw.LoginRequest("300125", "reader123", "mydemo12").send();
		iKitab kitab = launch();
		signIn(kitab, READER, "mydemo12");
		assertEquals(iKitabLibrary.class.getName(), shadowOf(kitab).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstSignInAfterAMailedPasswordAsksForTheProfile() {
		iKitab kitab = launch();
		type(kitab, R.id.emailET, "pupil@school.example");
		touchPassword(kitab);
		waitForDialog(kitab);
		// A first sign-in with a mailed password starts the profile screen instead of the library.
		signIn(kitab, "pupil@school.example", BookService.mailedPassword("pupil@school.example"));
		Intent profile = shadowOf(kitab).getNextStartedActivity();
		assertEquals(studentInfoActivity.class.getName(), profile.getComponent().getClassName());

		studentInfoActivity student = Robolectric.buildActivity(studentInfoActivity.class, profile).setup().get();
		// Same order as the ids in fillProfile: name, school, level, section, password,
		// confirmation.
		String[] filled = { "Sara", "Al Noor", "5", "B", "secret7", "secret7" };
		// Password and confirmation both set to demo77 end on dialog 6.
		fillProfile(student, filled, 4, "demo77", "demo77");
		assertEquals(6, (int) shadowOf(student).getLastShownDialogId());
		// Password other7 with the confirmation left at secret7 is a mismatch, dialog 7.
		fillProfile(student, filled, 5, "other7", null);
		assertEquals(7, (int) shadowOf(student).getLastShownDialogId());
		// Field 1, the school, left empty gives dialog 1.
		fillProfile(student, filled, 1, "", null);
		assertEquals(1, (int) shadowOf(student).getLastShownDialogId());

		// Every field is valid now, so the form sends a request and the next screen starts only
		// after the reply.
		fillProfile(student, filled, 1, "Al Noor", null);
		waitFor(() -> shadowOf(student).peekNextStartedActivity() != null);
		assertEquals(loadBooksActivity.class.getName(), shadowOf(student).getNextStartedActivity().getComponent().getClassName());
		// The profile's password replaces the mailed one on the service.
		assertEquals("secret7", BookService.password("pupil@school.example"));
	}

	@Test
	public void signOutFromTheLibrarySettingsReleasesTheDevice() {
		iKitabLibrary library = openLibrary();
		// assertSignedOut passes this server URL to isSignedIn as its second argument.
		String device = app(library).getServerUrl();
		// Row 0 is the sign-out row; in the Arabic UI it opens confirmation dialog 4.
		chooseSetting(library, 0);
		clickDialogButton(library, 4, DialogInterface.BUTTON_POSITIVE);
		waitFor(library::isFinishing);
		assertSignedOut(library, device);
	}

	@Test
	public void signOutFromMyLibrarySettingsReleasesTheDevice() {
		iKitabLibrary library = openLibrary();
		String device = app(library).getServerUrl();
		library.findViewById(R.id.mylib).performClick();
		iKitabMyLibrary myLibrary = Robolectric.buildActivity(iKitabMyLibrary.class,
				shadowOf(library).getNextStartedActivity()).setup().get();
		myLibrary.findViewById(R.id.button5).performClick();
		// My Library has its own settings dialog, so the row is clicked there rather than through
		// chooseSetting.
		ListView list = myLibrary.settingsDialog.findViewById(R.id.listView1);
		list.performItemClick(null, 0, 0);
		clickDialogButton(myLibrary, 4, DialogInterface.BUTTON_POSITIVE);
		waitFor(myLibrary::isFinishing);
		// the sign-in form starts a task of its own, without the store library under it
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		// Masking with both flags checks that both are set, whatever other flags the intent
		// carries.
		assertEquals(flags, shadowOf(myLibrary).peekNextStartedActivity().getFlags() & flags);
		assertSignedOut(myLibrary, device);
	}

	@Test
	public void changePasswordChecksTheFormThenChangesItOnTheService() {
		iKitabLibrary library = openLibrary();
		// Each case changes one thing: empty old password gives 11 and an unmatched confirmation
		// gives 12.
		assertEquals(11, changePassword(library, "", "abcdef", "abcdef"));
		assertEquals(12, changePassword(library, "reader123", "abcdef", "abcdeg"));
		// A new password equal to the old one gives 14.
		assertEquals(14, changePassword(library, "reader123", "reader123", "reader123"));
		// Five characters give 13 while the six-character abcdef passes, so six is the shortest
		// accepted.
		assertEquals(13, changePassword(library, "reader123", "abcde", "abcde"));
		// A wrong old password passes the form but the service refuses it with 17, and the stored
		// password stays unchanged.
		assertEquals(17, changePassword(library, "wrong99", "abcdef", "abcdef"));
		assertEquals("reader123", BookService.password(READER));
		assertEquals(15, changePassword(library, "reader123", "abcdef", "abcdef"));
		assertEquals("abcdef", BookService.password(READER));
	}

	@Test
	public void changeLanguageSwitchesTheTextsAndTheSignOutDialog() {
		iKitabLibrary library = openLibrary();
		// Row 2 switches the Arabic UI off; the settings labels and the category spinner follow at
		// once.
		chooseSetting(library, 2);
		assertFalse(app(library).getArabicUi());
		ListView list = library.settingsDialog.findViewById(R.id.listView1);
		assertEquals("Sign Out", list.getAdapter().getItem(0));
		Spinner spinner = library.findViewById(R.id.category_spinner);
		assertEquals(library.getResources().getStringArray(R.array.categories_array_eng)[0],
				spinner.getAdapter().getItem(0).toString());

		// in English the sign-out dialog and its task are the English twins
		String device = app(library).getServerUrl();
		chooseSetting(library, 0);
		// In the English UI the sign-out row opens dialog 25 instead of 4.
		assertEquals(25, (int) shadowOf(library).getLastShownDialogId());
		clickDialogButton(library, 25, DialogInterface.BUTTON_POSITIVE);
		waitFor(library::isFinishing);
		assertSignedOut(library, device);

		iKitabLibrary again = openLibrary();
		// Each choice of row 2 flips the language, so two flips leave the UI as this library
		// opened it: Arabic.
		chooseSetting(again, 2);
		chooseSetting(again, 2);
		assertTrue(app(again).getArabicUi());
		list = again.settingsDialog.findViewById(R.id.listView1);
		// The first settings row shows its Arabic-UI label again.
		assertEquals("\u062A\u0633\u062C\u064A\u0644 \u0627\u0644\u062E\u0631\u0648\u062C", list.getAdapter().getItem(0));
	}

	@Test
	public void contactUsStartsAnEmail() {
		iKitabLibrary library = openLibrary();
		// Row 3 starts a chooser that wraps a SEND intent addressed to the support mailbox.
		chooseSetting(library, 3);
		Intent chooser = shadowOf(library).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	// ---- reply codes and error paths ----

	@Test
	public void eachSignInRefusalShowsItsDialogAndStoresNoUser() {
		iKitab kitab = launch();
		// Each case holds e-mail, password and the expected dialog id; the e-mail is the assertion
		// message, so a failure names its case.
		String[][] cases = {
				{ READER, "wrong99", "2" },
				{ "limit@school.example", "limit123", "3" },
				{ "expired@school.example", "expired123", "7" },
				{ "someone@other.example", "whatever1", "8" },
		};
		for (String[] c : cases) {
			signIn(kitab, c[0], c[1]);
			assertEquals(c[0], Integer.parseInt(c[2]), (int) shadowOf(kitab).getLastShownDialogId());
		}
		// this version of the app is inactive on the service
		BookService.setVersionActive(false);
		signIn(kitab, READER, "reader123");
		// An inactive app version gives the same dialog, 7, as the expired account.
		assertEquals(7, (int) shadowOf(kitab).getLastShownDialogId());
		BookService.setVersionActive(true);
		// the demo prefix on an account that is already active: the mail is used
		iKitab.initialized = true;
		signIn(kitab, READER, "reader123");
		assertEquals(6, (int) shadowOf(kitab).getLastShownDialogId());
		// None of the refusals stored a user or left the form.
		assertNull(app(kitab).loadCurrentUser());
		assertFalse(kitab.isFinishing());
	}

	@Test
	public void aFormErrorAfterTheMailKeepsTheFirstSignIn() {
		iKitab kitab = launch();
		type(kitab, R.id.emailET, "pupil@school.example");
		touchPassword(kitab);
		waitForDialog(kitab);
		// An empty password is rejected with 11 before any request, and the next correct sign-in
		// still counts as the first and asks for the profile.
		kitab.findViewById(R.id.signinBut).performClick();
		assertEquals(11, (int) shadowOf(kitab).getLastShownDialogId());
		signIn(kitab, "pupil@school.example", BookService.mailedPassword("pupil@school.example"));
		assertEquals(studentInfoActivity.class.getName(), shadowOf(kitab).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signInChecksTheFormAndTheNetworkFirst() {
		iKitab kitab = launch();
		// Form checks come before the network: both fields empty give 1, no e-mail gives 10 and no
		// password gives 11.
		String[][] cases = { { "", "", "1" }, { "", "reader123", "10" }, { READER, "", "11" } };
		for (String[] c : cases) {
			type(kitab, R.id.emailET, c[0]);
			type(kitab, R.id.passwordET, c[1]);
			kitab.findViewById(R.id.signinBut).performClick();
			assertEquals(Integer.parseInt(c[2]), (int) shadowOf(kitab).getLastShownDialogId());
		}
		ConnectivityManager cm = (ConnectivityManager) kitab.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the form shows dialog 4 and never reaches the service, so the
		// reader stays signed out.
		shadowOf(cm).setActiveNetworkInfo(null);
		type(kitab, R.id.passwordET, "reader123");
		kitab.findViewById(R.id.signinBut).performClick();
		assertEquals(4, (int) shadowOf(kitab).getLastShownDialogId());
		assertFalse(BookService.isSignedIn(READER, app(kitab).getServerUrl()));
	}

	@Test
	public void signOutThatFailsKeepsTheUser() {
		// an unknown account: the service answers with a failure
		iKitab kitab = launch();
		type(kitab, R.id.emailET, "pupil@school.example");
		touchPassword(kitab);
		waitForDialog(kitab);
		signIn(kitab, "pupil@school.example", BookService.mailedPassword("pupil@school.example"));
		// The sign-in above stored the pupil, so the next launch forwards to the library without
		// the form.
		iKitabLibrary library = openLibraryFromStoredUser();
		// After the reset the service no longer knows the account; the sign-out fails with dialog
		// 6 and the user stays stored.
		BookService.reset();
		chooseSetting(library, 0);
		clickDialogButton(library, 4, DialogInterface.BUTTON_POSITIVE);
		// Waits until some dialog replaces the confirmation as the last shown.
		waitFor(() -> shadowOf(library).getLastShownDialogId() != 4);
		assertEquals(6, (int) shadowOf(library).getLastShownDialogId());
		assertFalse(library.isFinishing());
		assertNotNull(app(library).loadCurrentUser());

		// the service cannot be reached
		int port = BookService.start();
		BookService.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		chooseSetting(library, 0);
		clickDialogButton(library, 4, DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> shadowOf(library).getLastShownDialogId() != 4);
		assertEquals(8, (int) shadowOf(library).getLastShownDialogId());
		assertNotNull(app(library).loadCurrentUser());
	}

	@Test
	public void signOutOfADeviceTheServiceDoesNotKnowStillSignsOut() {
		iKitabLibrary library = openLibrary();
		// The reset forgets the device, yet the sign-out still completes on the app's side.
		BookService.reset();
		chooseSetting(library, 0);
		clickDialogButton(library, 4, DialogInterface.BUTTON_POSITIVE);
		waitFor(library::isFinishing);
		assertSignedOut(library, app(library).getServerUrl());
	}

	// ---- helpers ----

	private static iKitabApp app(Activity activity) {
		return (iKitabApp) activity.getApplication();
	}

	private static iKitab launch() {
		return Robolectric.buildActivity(iKitab.class).setup().get();
	}

	private static void idle() {
		// Runs whatever is queued on the main looper, which covers dialogs shown without a
		// request.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier done) {
		Waits.until(done, 20000);
	}

	private static void waitForDialog(Activity activity) {
		waitFor(() -> shadowOf(activity).getLastShownDialogId() != null);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void touchPassword(iKitab kitab) {
		// A touch down on the password field is what sends the mail request for the typed e-mail.
		kitab.findViewById(R.id.passwordET).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/** Types the credentials, clicks sign-in and waits until the attempt ends (button back or screen done). */
	private static void signIn(iKitab kitab, String email, String password) {
		type(kitab, R.id.emailET, email);
		type(kitab, R.id.passwordET, password);
		kitab.findViewById(R.id.signinBut).performClick();
		// Returns once the screen is finishing or the sign-in button is enabled again.
		waitFor(() -> kitab.isFinishing() || kitab.findViewById(R.id.signinBut).isEnabled());
	}

	/** Fills the six profile fields, field i replaced by value (and the confirmation by confirm, if given). */
	private static void fillProfile(studentInfoActivity student, String[] values, int i, String value, String confirm) {
		int[] ids = { R.id.nameET, R.id.schoolET, R.id.levelET, R.id.sectionET, R.id.passwordET, R.id.confirmPasswordET };
		for (int k = 0; k < ids.length; k++)
			type(student, ids[k], values[k]);
		// With i = 4 and value "demo77" only the password changes; the confirmation changes only
		// when confirm is given.
		type(student, ids[i], value);
		if (confirm != null)
			type(student, ids[5], confirm);
		student.findViewById(R.id.createAcctButton).performClick();
	}

	/** Signs the reader in on the sign-in form and opens the library it starts. */
	private static iKitabLibrary openLibrary() {
		iKitab kitab = launch();
		signIn(kitab, READER, "reader123");
		Intent next = shadowOf(kitab).getNextStartedActivity();
		return Robolectric.buildActivity(iKitabLibrary.class, next).setup().get();
	}

	/** Launches iKitab with a stored user and opens the library it starts. */
	private static iKitabLibrary openLibraryFromStoredUser() {
		iKitab kitab = launch();
		// No sign-in happens here; the launch relies on a user already stored by an earlier
		// sign-in.
		return Robolectric.buildActivity(iKitabLibrary.class, shadowOf(kitab).getNextStartedActivity()).setup().get();
	}

	/** Opens the settings list with the account button and clicks a row. */
	private static void chooseSetting(iKitabLibrary library, int position) {
		library.findViewById(R.id.button5).performClick();
		ListView list = library.settingsDialog.findViewById(R.id.listView1);
		// The position is passed as the row id as well.
		list.performItemClick(null, position, position);
		idle();
	}

	private static void clickDialogButton(Activity activity, int dialogId, int button) {
		AlertDialog dialog = (AlertDialog) shadowOf(activity).getDialogById(dialogId);
		dialog.getButton(button).performClick();
	}

	/** Each failure of the form shows its dialog at once; a request ends in a result dialog. */
	private static int changePassword(iKitabLibrary library, String old, String pw, String confirm) {
		chooseSetting(library, 1);
		// Dialog 5 is the change-password form; its neutral button submits it.
		AlertDialog form = (AlertDialog) shadowOf(library).getDialogById(5);
		((EditText) form.findViewById(R.id.oldpw_ET)).setText(old);
		((EditText) form.findViewById(R.id.newpw_ET)).setText(pw);
		((EditText) form.findViewById(R.id.newpw_ET2)).setText(confirm);
		form.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Form errors replace dialog 5 at once, while service answers replace it later, so the
		// wait covers both.
		waitFor(() -> shadowOf(library).getLastShownDialogId() != 5);
		return shadowOf(library).getLastShownDialogId();
	}

	private static void assertSignedOut(Activity host, String device) {
		assertFalse(BookService.isSignedIn(READER, device));
		assertNull(app(host).loadCurrentUser());
		assertNull(app(host).getCurrentUser());
		// Signing out ends by starting the sign-in form again.
		assertEquals(iKitab.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}
