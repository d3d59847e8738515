/*
 * Test activity for a user's library. It reads the account's books from a book store named after
 * the app locale into a list, wraps that list in a cover adapter, builds a fixed shelf table and
 * starts a background load task. Helper methods order books from the web service, download missing
 * book files under filesDir/accountId, and add synced books to the store and the list, posting
 * screen refreshes through libraryView. Managed dialogs are built once per id in onCreateDialog
 * and reset in onPrepareDialog. The temporary BookUnZipDir folder is removed on create and on each
 * resume.
 */
package com.soldelin.ikitab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.arabic.text.ArabicNormalizer;
import com.e.pw.OrderBookRequest;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class loadBooksActivityTest extends Activity {
	
	/**
	 * Both point at this activity itself and are set in onCreate; dialogs, inflaters and views are
	 * built from them.
	 */
	Activity activity;
	Context context;
	
	/**
	 * Filled in onCreate with ten shelf rows, each followed by a spacer row, twenty rows in all.
	 */
	public TableLayout tableLayout;
	
	// database stuff
	private String databaseName;
	
	/**
	 * Ids passed to showDialog and matched in onCreateDialog; each must stay unique, and no
	 * constant here uses the value 3.
	 */
	private static final int DIALOG_CONNECTION_FAILED_SYNC = 1;
	private static final int DIALOG_SYNC_WS_ERROR = 2;
	private static final int DIALOG_SIGNOUT_FAILED = 6;

	private static final int DIALOG_CONNECTION_FAILED_SIGNOUT = 8;
	private static final int DIALOG_CONNECTION_FAILED_PASSWORD = 9;
	private static final int DIALOG_PASSWORD_UPDATE_FAILED = 10;
	
	private static final int DIALOG_MISSING_FIELDS = 11;
	private static final int DIALOG_PASSWORD_MISMATCH = 12;
	private static final int DIALOG_PASSWORD_TOO_SHORT = 13;
	private static final int DIALOG_PASSWORD_SAME = 14;
	private static final int DIALOG_PASSWORD_CHANGE_SUCCESS = 15;
	
	private static final int DIALOG_PASSWORD_CHANGE_FAILED_WS = 16;
	private static final int DIALOG_PASSWORD_CHANGE_FAILED = 17;

	private static final int DIALOG_DOWNLOADI_PROGRESS = 7;

	private static final int DIALOG_SIGNOUT_ACCOUNT = 4;

	private static final int DIALOG_CHANGE_PASSWORD = 5;
	
	/**
	 * Holds the Bundle from the last onSaveInstanceState; onRestoreInstanceState sets it back to
	 * null.
	 */
	private Bundle savedState;
	private boolean pendingResume = true;

	private ProgressBar progressBar;
	
	View libraryView;
	/**
	 * The three progress dialogs are built once in onCreate with cancel turned off, so Back cannot
	 * close them; onDestroy dismisses all three.
	 */
	private ProgressDialog openProgressDialog;
	ProgressDialog signoutProgressDialog;
	private ProgressDialog loadingProgressDialog;
	private PopupWindow popup;
	
	/**
	 * Assigned only when onCreateDialog builds the download progress dialog, and null until then.
	 */
	private ProgressDialog downloadDialog;
	
	// adapter for displaying book covers in library view
	BookCoverAdapter bookAdapter;
	// list of books used to populate book adapter
	private ArrayList books = new ArrayList();

	/**
	 * Books handled by addSyncBooks; each entry is cast to Book there.
	 */
	ArrayList syncBooks = new ArrayList();
	/**
	 * Ids of the books read from the database; addSyncBooks skips the store insert for any synced
	 * book whose id is in here.
	 */
	private ArrayList bookIds = new ArrayList();
	/**
	 * Set to false at the end of addSyncBooks.
	 */
	private boolean syncPending = true;
	
	/**
	 * Account whose rows are read from the store and whose folder, filesDir/accountId, holds the
	 * downloaded books.
	 */
	String accountId;

	/**
	 * Absolute path of the app's private files folder, set in onCreate; every book path and the
	 * unzip folder path start from it.
	 */
	String filesDir;

	/**
	 * Order matters here: loadBooksFromDatabase fills books before the adapter is created around
	 * that list, and the background load task is started only after both.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// for testing only set account id for now
		accountId = "212716";
		
		context = this;
		activity = this;

		// set main layout
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before setContentView, otherwise Android throws when the
		// feature is requested.
		setContentView(R.layout.main);

		libraryView = findViewById(R.id.lib_lin);

		// Progress dialogs are made up front and later only shown or hidden; their messages pass
		// through ArabicNormalizer like the other UI strings here.
		openProgressDialog = new ProgressDialog(context);
        openProgressDialog.setCancelable(false);
        openProgressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.open_in_progress)));
        
        signoutProgressDialog = new ProgressDialog(context);
		signoutProgressDialog.setCancelable(false);
		signoutProgressDialog.setMessage(ArabicNormalizer
				.normalize(getString(R.string.signout_in_progress)));
        
		loadingProgressDialog = new ProgressDialog(context);
		loadingProgressDialog.setCancelable(false);
		loadingProgressDialog.setMessage(ArabicNormalizer
				.normalize(getString(R.string.loading_in_progress)));

		// set progress bar
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		// initializing database stuff
		databaseName = ((iKitabApp) getApplication()).getLocale();

		filesDir = getFilesDir().getAbsolutePath();

		// A leftover unzip folder from an earlier open is removed before the library loads;
		// onResume repeats the same removal.
		String unZipDirPath = filesDir + "/" + "BookUnZipDir";
		File unZipDir = new File(unZipDirPath);
		// check if directory exists
		if (unZipDir.exists()) {
			// delete temp BookUnZipDir dir and actual file from local
			// dir if already exists
			deleteRecursive(unZipDir);
		}
		
		// load books from database to library
		loadBooksFromDatabase();

		// set book adapter
		bookAdapter = new BookCoverAdapter(this, R.layout.main, books);
		
		(new Thread(new LoadBooksTestTaskRunnable(this))).start();

		
		
		tableLayout = (TableLayout) findViewById(R.id.table);

		// build the shelf rows, each followed by a spacer row
		for (int k_row = 0; k_row < 10; k_row++) {
			// Shelf rows get ids k_row + 100, so 100 to 109, e.g. the fourth shelf, k_row 3, gets
			// id 103; spacer rows get no id.
			TableRow tableRowMain = new TableRow(this);
			tableRowMain.setId(k_row + 100);
			// The shelf row gets bottom margin 25; the spacer row gets its own params with
			// margin 0.
			TableLayout.LayoutParams params = new TableLayout.LayoutParams(
	                TableLayout.LayoutParams.FILL_PARENT,
	                TableLayout.LayoutParams.WRAP_CONTENT,
	                2.0f);
			
			// The inner loop only logs and sets this row's background; no child views are added to
			// the row here.
			for (int j_volume = 0; j_volume < 3; j_volume++) {
				System.out.println("array index "+ k_row * 3 +j_volume);
				tableRowMain.setBackgroundResource(R.drawable.test1);
			}
			params.setMargins(0, 0, 0, 25);
			tableRowMain.setLayoutParams(params);
			// The shelf row uses bottom margin 25 and weight 2.0 within the table.
			tableLayout.addView(tableRowMain, params);

			TableRow tableRowBasic = new TableRow(this);
			tableRowBasic.setBackgroundResource(R.drawable.test4);
			// A new params object is made for the spacer because the shelf row still holds the old
			// one; setting the zero margin on that shared object would also change the shelf row.
			params = new TableLayout.LayoutParams(
	                TableLayout.LayoutParams.FILL_PARENT,
	                TableLayout.LayoutParams.WRAP_CONTENT,
	                2.0f);
			params.setMargins(0, 0, 0, 0);
			tableRowBasic.setLayoutParams(params);
			tableLayout.addView(tableRowBasic, params);

		}
		
		
		// Made visible once the shelves are built; nothing in this class hides it again.
		progressBar.setVisibility(View.VISIBLE);
		
		
	}
	
	// orders the book through the web service when the network is available
	public void performOpenBook() {

		System.out.println("performOrderBooksWebService");

		boolean isNetworkAvailable = ((iKitabApp) (getApplication()))
				.isNetworkAvailable();

		String category = ((iKitabApp) (getApplication())).getCategory();

		// The category comes from the app as a string; a non-numeric value throws NumberFormatException
		// before any network check.
		int idxA = Integer.parseInt(category);

		// Counter for that category index, e.g. category "3" reads getCounterAt(3); it is sent
		// with the order request.
		int counter = ((iKitabApp) (getApplication())).getCounterAt(idxA);


		// check if the network is available
		if (!isNetworkAvailable) {
			// Without a network only the failure dialog is shown, on the UI thread (this runs on
			// the load thread); no request is built.
			runOnUiThread(new Runnable() {
				public void run() {
					showDialog(DIALOG_CONNECTION_FAILED_SYNC);
				}
			});
		} else {
			// The order request runs on its own thread through LoadBooksFetchRunnable, so this
			// method returns without waiting for the server.
			OrderBookRequest orderBookReq = new OrderBookRequest(accountId,
					category, counter);

			Runnable bookFetchRunnable = new LoadBooksFetchRunnable(this,
					orderBookReq);

			(new java.lang.Thread(bookFetchRunnable)).start();

		}
	}
	
	// downloads the book from the server
	public void downloadBook(Book book) {
		// The book's file name field is used as the download URL, while its last path segment
		// names the saved file.
		String urlString = book.getFileName();
		
		String fileName_extracted = extractFileName(book.getFileName());
		
		// itemFormat must contain a dot or substring throws; e.g. "novel.epub" gives folder
		// "novel", so the file is saved as filesDir/accountId/novel/<extracted name>.
		String fileNameNoExtension = book.getItemFormat().substring(0,
				book.getItemFormat().lastIndexOf("."));

		String fileSavePath_str = this.filesDir + "/" + this.accountId + "/"
				+ fileNameNoExtension + "/" + fileName_extracted;
		File fileSaveDir = new File(fileSavePath_str);

		// A file already at that path is not downloaded again; the check is by path only, not by
		// content.
		if (!fileSaveDir.exists()) {
			final Runnable saveDataRunnableSync = new SaveLoginRunnable(this, urlString,
					fileSavePath_str);

			java.lang.Thread savethreadSync = new java.lang.Thread(
					saveDataRunnableSync);
			savethreadSync.run();
		}

	}
	
	/**
	 * Deletes children depth first, then dir; the return value tells only whether dir itself was
	 * deleted, and failures on inner files are ignored.
	 */
	public boolean deleteRecursive(File dir) {
		// delete the contents first, then the directory itself
		if (dir.exists()) {
			File[] files = dir.listFiles();
			// listFiles returns null when dir is not a directory or cannot be read; true is then
			// returned and nothing is deleted.
			if (files == null) {
				return true;
			}
			for (int k = 0; k < files.length; k++) {
				if (files[k].isDirectory()) {
					deleteRecursive(files[k]);
				} else {
					files[k].delete();
				}
			}
		}
		return (dir.delete());
	}
	
	
	// extract file name to be used in accessing resource dir when unzipped
	public static String extractFileName(String filePath) {
		// Greedy .* backs up to the last slash, the group takes the characters after it up to any
		// '?', and the rest is dropped: "a/b/book.epub?v=2" gives "book.epub". A string with no
		// slash does not match and comes back unchanged.
		return filePath.replaceFirst(".*/([^/?]+).*", "$1");
	}

	// creates the directories for the synced books, downloads them and adds
	// new ones to the library
	public void addSyncBooks() {

		System.out.println("addSyncBooksToLibrary");
		// Entries are cast to Book, so any other object in syncBooks throws ClassCastException.
		for (Object syncBook : syncBooks) {
			Book book = (Book) syncBook;
			// create repository directory
			File repoDir = null;
			String fileNameNoExtension = book.getItemFormat().substring(0,
					book.getItemFormat().lastIndexOf("."));

			String fileSavePath_str = filesDir + "/"
					+ accountId + "/" + fileNameNoExtension;
			repoDir = new File(fileSavePath_str);

			// check if directory does not exist then create
			if (!repoDir.exists()) {
				repoDir.mkdirs();
			}
			// download file from corresponding URL
			downloadBook(book);

			// don't insert book if has been previously added to
			// the database
			if (!(bookIds.contains(book.getId()))) {
				// inserts book into the database
				BookStore bookStore = new BookStore(this, databaseName);
				// The store is opened and closed separately for each inserted book.
				bookStore.open();
				bookStore.insertEntry(book);
				System.out.println("insertbook");
				// add into books (library) array to be displayed
				books.add(book);
				// refresh displayed library with new book
				libraryView.post(new LoadBooksTestRefreshRunnable(this));

				bookStore.close();
			}

		}
		// reset syncing mode
		syncPending = false;
		// Queued on the UI thread only after every synced book has been handled.
		libraryView.post(new OpenSampleBooksRunnable(this));
	}
	
	
	/**
	 * Reads each row of the account's books into books and bookIds in cursor order; with no rows,
	 * both lists stay as they were.
	 */
	@SuppressWarnings("deprecation")
	private void loadBooksFromDatabase() {
		// initialize book store to look up stored books
		BookStore bookStore = new BookStore(this, databaseName);
		bookStore.open();

		// use user id to lookup in book store database
		Cursor cursor = bookStore.getBooksByUser(accountId);

		// moveToFirst, a loop bounded by getCount and moveToNext at the end of the body visit each
		// row once; with zero rows the loop body never runs.
		cursor.moveToFirst();
		int bookCount = cursor.getCount();
		
		System.out.println("bookCount "+ bookCount);
		
		for (int i = 0; i < bookCount; i++) {
			// retrieve parameters for book
			Integer id = cursor.getInt(cursor.getColumnIndex("id"));
			Integer ISBN = cursor.getInt(cursor.getColumnIndex("idautosub"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String author = cursor.getString(cursor.getColumnIndex("author"));
			String encryptedPassword = cursor.getString(cursor
					.getColumnIndex("password"));

			// If decrypting fails, the stored, still encrypted value is kept as the password.
			String password = encryptedPassword;
			
			// decrypt password to use in parsing epub
			try {
				password = PasswordCrypto.decrypt(encryptedPassword);
			} catch (Exception e1) {
				System.out.println("password simple crypto didn't work");
				System.out.println("Exception: e1 " + e1.getMessage());
				e1.printStackTrace();
			}

			

			String fileName = cursor.getString(cursor
					.getColumnIndex("file_name"));
			String coverImage = cursor.getString(cursor
					.getColumnIndex("cover_image"));

			String dateString = cursor.getString(cursor.getColumnIndex("date"));

			String url = cursor.getString(cursor.getColumnIndex("url"));

			Integer language_int = cursor.getInt(cursor
					.getColumnIndex("language"));
			Boolean language = false;

			// language is true only when the column holds 1; any other value, including 0, gives
			// false.
			if (language_int == 1) {
				language = true;
			}

			String itemFormat = cursor.getString(cursor
					.getColumnIndex("item_format"));

			String category = cursor.getString(cursor
					.getColumnIndex("category"));

			// A date string not in dd/MM/yyyy form is logged and leaves date null, and the Book is
			// built with that null.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			Date date = null;
			try {
				date = sdf.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// retrieve last accessed information to order last read books
			int lastAccessedPage = Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("last_page_accessed")));

			// get last accessed chapter
			int lastAccessedChap = Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("last_chap_accessed")));

			// parseBoolean gives true only for the text "true" in any letter case; null or any
			// other text gives false.
			Boolean isResume = Boolean.parseBoolean(cursor.getString(cursor
					.getColumnIndex("is_resume")));

			// print out fields
			String output = "$$$$$$$$$$$$$$$$$$$$$$$$$$$$ lastPageAccessed: "
					+ lastAccessedPage + " " + "lastChapAccessed: "
					+ lastAccessedChap + " " + "isresume: " + isResume;
			System.out.println("output " + output);

			// instantiate book with new parameters
			Book book = new Book(id, ISBN, title, author, password, coverImage,
					date, language, itemFormat, url, accountId, fileName,
					category);
			
			// set last accessed page and chapter
			book.setLastPage(lastAccessedPage);
			book.setLastChapter(lastAccessedChap);

			// is_resume sets the starting selection, which the reading-position check below can
			// still turn on.
			if (isResume) {
				book.select();
			} else {
				book.deselect();
			}

			// select books that have already been opened
			if (!((lastAccessedPage == 1) || (lastAccessedChap == 0))) {
				book.select();
			}

			// add book to list
			books.add(book);

			// add book id to be checked in download sync
			bookIds.add(id);

			cursor.moveToNext();
		}

		// Cursor is closed before the store it came from.
		cursor.close();
		// close database
		bookStore.close();

	}

	/**
	 * Android calls this once per id on the first showDialog and reuses the returned dialog on
	 * later calls, so state that must change per show is reset in onPrepareDialog instead.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		// One builder per call; each case sets its own title, an optional right-aligned message
		// view and its buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		AlertDialog dialog;

		// An id with no case falls to default and gets an empty dialog from the bare builder.
		switch (id) {

		case DIALOG_CONNECTION_FAILED_SYNC:
	        System.out.println("DIALOG_CONNECTION_FAILED_SYNC");
			TextView msgConnFailedSyncTV = new TextView(this);
			msgConnFailedSyncTV.setText(ArabicNormalizer.normalize(getString(R.string.conn_sync_fail)));
			msgConnFailedSyncTV.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.conn_fail)));
			builder.setView(msgConnFailedSyncTV);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoadBooksTestHideListener(this));
			dialog = builder.create();
			break;
		case DIALOG_SYNC_WS_ERROR:
	        System.out.println("DIALOG_SYNC_WS_ERROR");
			TextView msgSyncWSErrorTV = new TextView(this);
			msgSyncWSErrorTV.setText(ArabicNormalizer.normalize(getString(R.string.sync_error_trylater)));
			msgSyncWSErrorTV.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.sync_error)));
			builder.setView(msgSyncWSErrorTV);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoadBooksTestDoneListener(this));
			dialog = builder.create();
			break;
		case DIALOG_SIGNOUT_ACCOUNT:
			// customize title for dialog
			TextView title = new TextView(this);
			
			// The username is read only when this dialog is first built; the dialog is reused
			// afterwards, so later shows keep that name. getCurrentUser must not be null here.
			String username = ((iKitabApp) (this.getApplication()))
					.getCurrentUser().getUsername();
            title.setText(ArabicNormalizer.normalize(getString(R.string.signed_in_as)) + "\n" + username);
			title.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.signout)));
			builder.setView(title);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.Cancel_string)),
					new LoadBooksTestInfoListener(this));
			// The sign-out button hands the same username that the title shows to
			// SignOutConfirmListener.
			builder.setPositiveButton(
					ArabicNormalizer.normalize((getString(R.string.signout))),
					new SignOutConfirmListener(
							this, username));
			dialog = builder.create();
			break;
		case DIALOG_CHANGE_PASSWORD:
			// The three password fields come from this inflated layout; the same EditText objects
			// go to ChangePasswordConfirmListener and are cleared in onPrepareDialog.
			LayoutInflater factory = activity.getLayoutInflater();
			// inflate defined xml layout
			final View changePasswordDialogeView = factory.inflate(
					R.layout.change_password, null);
			// retrieve old password field
			final EditText oldPassword_editText = (EditText) changePasswordDialogeView
					.findViewById(R.id.oldpw_ET);
			oldPassword_editText.setHint(ArabicNormalizer
					.normalize(getString(R.string.old_pw)));
			// retrieve new password field
			final EditText newPassword_editText = (EditText) changePasswordDialogeView
					.findViewById(R.id.newpw_ET);
			newPassword_editText.setHint(ArabicNormalizer
					.normalize(getString(R.string.new_pw)));

			// confirm new password field
			final EditText newPassword_editText2 = (EditText) changePasswordDialogeView
					.findViewById(R.id.newpw_ET2);
			newPassword_editText2.setHint(ArabicNormalizer
					.normalize(getString(R.string.new_pw2)));

			builder.setTitle(
					ArabicNormalizer.normalize(getString(R.string.change_pw)));
			// customize layout with change password fields
			builder.setView(changePasswordDialogeView);

			builder.setNegativeButton(
					ArabicNormalizer.normalize(getString(R.string.Cancel_string)),
					new ChangePasswordHelpListener(
							this));

			// Submit uses the neutral button slot; no positive button is set on this dialog.
			builder.setNeutralButton(ArabicNormalizer.normalize(getString(R.string.submit)), 
					new ChangePasswordConfirmListener(
					this, oldPassword_editText, newPassword_editText,
					newPassword_editText2));
			dialog = builder.create();
			break;
		case DIALOG_SIGNOUT_FAILED:
		  System.out.println("DIALOG_SIGNOUT_FAILED");
			TextView dialogMsgTV = new TextView(this);
			dialogMsgTV.setText(ArabicNormalizer.normalize(getString(R.string.try_later)));
			dialogMsgTV.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.singout_fail)));
			builder.setView(dialogMsgTV);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoadBooksTestDismissListener(this));
			dialog = builder.create();
			break;
			

		case DIALOG_DOWNLOADI_PROGRESS:
			// Horizontal progress style with cancel turned off; the dialog is kept in
			// downloadDialog as well as returned.
			downloadDialog = new ProgressDialog(this);
			downloadDialog.setMessage(ArabicNormalizer
					.normalize((getString(R.string.download_in_progress))));
			downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			downloadDialog.setCancelable(false);
			dialog = downloadDialog;
			break;
		case DIALOG_CONNECTION_FAILED_SIGNOUT:
	        System.out.println("DIALOG_CONNECTION_FAILED_SIGNOUT");
			TextView msgConnFailedSigoutAccountTV = new TextView(this);
			msgConnFailedSigoutAccountTV.setText(ArabicNormalizer.normalize(getString(R.string.check_conn)));
			msgConnFailedSigoutAccountTV.setGravity(Gravity.RIGHT);
			builder.setTitle(
					ArabicNormalizer.normalize(getString(R.string.conn_fail)));
			builder.setView(msgConnFailedSigoutAccountTV);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoadBooksTestCloseListener(this));
			dialog = builder.create();
			break;

		case DIALOG_CONNECTION_FAILED_PASSWORD:
	        System.out.println("DIALOG_CONNECTION_FAILED_PASSWORD");
			TextView msgConnFailedPasswordTV = new TextView(this);
			msgConnFailedPasswordTV.setText(ArabicNormalizer.normalize(getString(R.string.check_conn)));
			msgConnFailedPasswordTV.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.conn_fail)));
			builder.setView(msgConnFailedPasswordTV);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoadBooksTestOkListener(this));
			dialog = builder.create();
			break;
		case DIALOG_PASSWORD_UPDATE_FAILED:
	        System.out.println("DIALOG_SYNC_WS_ERROR");
			TextView msgWSPasswordChangeErrorTV = new TextView(this);
			msgWSPasswordChangeErrorTV.setText(ArabicNormalizer.normalize(getString(R.string.passwor_change_trylater)));
			msgWSPasswordChangeErrorTV.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
			builder.setView(msgWSPasswordChangeErrorTV);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoadBooksTestCancelListener(this));
			dialog = builder.create();
			break;

		case DIALOG_MISSING_FIELDS:
	        System.out.println("DIALOG_MISSING_FIELDS");
			TextView msgMissingFieldsTV = new TextView(this);
			msgMissingFieldsTV.setText(ArabicNormalizer.normalize(getString(R.string.enter_all_fields)));
			msgMissingFieldsTV.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.missing_fields)));
			builder.setView(msgMissingFieldsTV);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoadBooksTestReloadListener(this));
			dialog = builder.create();
			break;
		case DIALOG_PASSWORD_MISMATCH:
	        System.out.println("DIALOG_PW_MISMATCH");
			// The password-rule dialogs that follow show only a title and an OK button, with no
			// message view.
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_mismatch)));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoadBooksTestRetryListener(this));
			dialog = builder.create();
			break;
		case DIALOG_PASSWORD_TOO_SHORT:
	        System.out.println("DIALOG_PW_TOO_SHORT");
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_too_short)));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoadBooksTestConfirmListener(this));
			dialog = builder.create();
			break;
		case DIALOG_PASSWORD_SAME:
	        System.out.println("DIALOG_PW_SAME");
			builder.setTitle(ArabicNormalizer.normalize((getString(R.string.password_choose_new))));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoadBooksTestSyncListener(this));
			dialog = builder.create();
			break;
		case DIALOG_PASSWORD_CHANGE_SUCCESS:
	        System.out.println("DIALOG_PW_SAME");
			builder.setTitle(ArabicNormalizer.normalize((getString(R.string.password_change_success))));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoadBooksTestNoticeListener(this));
			dialog = builder.create();
			
			break;
		case DIALOG_PASSWORD_CHANGE_FAILED_WS:
			System.out.println("DIALOG_PW_SAME");
			TextView msgWSPasswordChangefailedTV = new TextView(this);
			msgWSPasswordChangefailedTV.setText(ArabicNormalizer.normalize(getString(R.string.passwor_change_trylater)));
			msgWSPasswordChangefailedTV.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
			builder.setView(msgWSPasswordChangefailedTV);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoadBooksTestAckListener(this));
			dialog = builder.create();
			break;
			
		case DIALOG_PASSWORD_CHANGE_FAILED:

			System.out.println("DIALOG_PW_SAME");
			TextView msgPasswordChangefailedTV = new TextView(this);
			msgPasswordChangefailedTV.setText(ArabicNormalizer.normalize(getString(R.string.verify_old_pw)));
			msgPasswordChangefailedTV.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
			builder.setView(msgPasswordChangefailedTV);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoadBooksTestLoginListener(this));
			dialog = builder.create();
			break;
		default:
			dialog = builder.create();
			break;
		}

		return dialog;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// Item ids 1 and 2 are matched in onOptionsItemSelected; the order values 0 and 1 put the
		// account item first.
		menu.add(0, 1, 0, ArabicNormalizer.normalize(getString(R.string.account)));
		menu.add(0, 2, 1, ArabicNormalizer.normalize(getString(R.string.change_pw)));
		return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissPopup();
		releaseResources();
		// All three progress dialogs exist from onCreate, so no null check is needed; dismissing
		// them here keeps their windows from outliving the activity.
		openProgressDialog.dismiss();
		signoutProgressDialog.dismiss();
		loadingProgressDialog.dismiss();
	}
	
	private void dismissPopup() {
		if (popup != null) {
			popup.dismiss();
		}
	}

	private void releaseResources() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// account
		case 1:
			showDialog(DIALOG_SIGNOUT_ACCOUNT);
			return super.onOptionsItemSelected(item);
		case 2:
			showDialog(DIALOG_CHANGE_PASSWORD);
			return super.onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
				
		System.out.println("onResume executed");
		System.out.println("onPause");
        super.onPause();

      releaseResources();
      // hide rather than dismiss keeps the dialog object for later shows; onDestroy dismisses it
      // for good.
      openProgressDialog.hide();
      
      System.out.println("onPause executed ");
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// prepare dialog for change password to have fields not persist value
		// after cancel change password and reselect option
		if (id == DIALOG_CHANGE_PASSWORD) {
			// findViewById on the dialog finds the fields of the inflated change_password layout;
			// clearing them here runs on every show, whereas onCreateDialog runs only once for
			// this id.
			EditText oldPasswordET = (EditText) dialog.findViewById(R.id.oldpw_ET);
			oldPasswordET.setText("");
			EditText newPasswordET = (EditText) dialog.findViewById(R.id.newpw_ET);
			newPasswordET.setText("");
			EditText confirmPasswordET = (EditText) dialog.findViewById(R.id.newpw_ET2);
			confirmPasswordET.setText("");
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Cleared after restore, so savedState holds a Bundle only between onSaveInstanceState and
		// the next restore.
		savedState = null;
	}

	@Override
	protected void onResume() {
		
		System.out.println("onResume");
		super.onResume();
		              		
		((iKitabApp) getApplication()).setTocJumpPending(false);
		((iKitabApp) getApplication()).setSearchJumpPending(false);
		((iKitabApp) getApplication()).setBookmarkJumpPending(false);

		// Same unzip folder removal as in onCreate, run again on every resume.
		String unZipDirPath = filesDir + "/" + "BookUnZipDir";
		File unZipDir = new File(unZipDirPath);
		// check if directory exists
		if (unZipDir.exists()) {
			// delete temp BookUnZipDir dir and actual file from local dir
			// if already exists
			deleteRecursive(unZipDir);
		}
		
		System.out.println("onResume executed");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		savedState = outState;
	}

	@Override
	protected void onStop() {
		super.onStop();
		releaseResources();
		
		
		
	}
	
	
	
	
	

}
