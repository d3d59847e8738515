/*
 * Runs the library screen, which shows the signed-in user's books for one category as cover images
 * on shelf rows. It fills those rows from local databases and fetches book lists, book files and
 * cover pictures over the network when needed. onCreate sizes the layout to the screen, builds the
 * progress and menu dialogs, loads books, borrowed books, reading books and pictures for the app's
 * current category, then builds the shelf table, setting each cover view's id to its book id.
 * addSyncBooksToLibrary stores the books gathered in syncBookArray and chains into
 * downloadPictures and reloadLibraryContent, which post their UI changes to libraryLayout.
 * bookList grows in step with bookIDlist and pictureArray with pictureIDlist, and the shelf code
 * relies on the picture pair sharing indices. Dialogs are numbered, built once in onCreateDialog
 * and chosen by UI language.
 */
package com.soldelin.ikitab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.arabic.text.ArabicNormalizer;
import com.e.pw.OrderBookRequest;
import com.e.pw.SyncBookRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class iKitabLibrary extends Activity {
	/**
	 * Books on the shelf for the current category. A book's position in this list is its shelf
	 * slot: row times covers-per-row plus column.
	 */
	ArrayList<Book> bookList = new ArrayList<Book>();
	ArrayList<BookPicture> pictureArray = new ArrayList<BookPicture>();
	/**
	 * syncBookArray holds the books that addSyncBooksToLibrary stores. readingArray holds the
	 * archive-store books, which get no cover on the shelf. borrowedArray holds the borrowed
	 * store's books; onActivityResult checks it to pick the borrowed-book dialog.
	 */
	ArrayList<Book> syncBookArray = new ArrayList<Book>(), readingArray = new ArrayList<Book>(),
			borrowedArray = new ArrayList<Book>();
	/**
	 * bookIDlist stops addSyncBooksToLibrary from inserting a book twice. pictureIDlist is
	 * searched for a book id, and the index found is then used to read pictureArray, so the two
	 * picture lists must always be appended and cleared together.
	 */
	ArrayList<Integer> bookIDlist = new ArrayList<Integer>(), pictureIDlist = new ArrayList<Integer>();
	ArrayList fileList = new ArrayList();
	private ArrayList borrowedIdlist = new ArrayList();
	private ArrayList pendingIDlist = new ArrayList();
	/**
	 * Cleared at the end of each addSyncBooksToLibrary run.
	 */
	private boolean isFirstSync = true;
	private boolean hasLoaded = true;
	boolean isLocked = false;
	private int listIndex = -1;
	private Bitmap placeholder = null;

	public static String fileNameFromUrl(String pictUrl) {
		return pictUrl.replaceFirst(".*/([^/?]+).*", "$1");
	}

	/**
	 * Fills the settings dialog's list with five entries. Arabic labels replace the English ones
	 * at the same positions, so both languages keep one item order for the click listener.
	 * settingsDialog must already have its content view set.
	 */
	private void populateSettingsListView() {
		System.out.println("populateListView");
		String[] values = new String[] {
		    "Sign out", "Change Password", "Change Language", "Contact Us", "dismiss" };
		if(((iKitabApp) this.getApplication()).getArabicUi()){
			values[0]="تسجيل الخروج";
			values[1]="تغيير كلمة السر";
			values[2]="تغيير اللغة";
			values[3]="الاتصال بنا";
			values[4]="رجوع";
		}
		final ArrayAdapter adapter = new ArrayAdapter(this,
			        R.layout.setting_layout, values);
		ListView lv=(ListView) settingsDialog.findViewById(R.id.listView1);
		lv.setAdapter(adapter);
		lv.setFadingEdgeLength(5);
		// Clicks go to LibraryMenuClickListener, which is given this activity.
		lv.setOnItemClickListener(new LibraryMenuClickListener(this));
	}
	/**
	 * Same pattern as the settings list, with three book-option entries shown in deleteDialog and
	 * handled by BookOptionsClickListener.
	 */
	private void populateDeleteListView() {
		System.out.println("populateDeleteListView");
		String[] values = new String[] {
		    "Delete Book from Library", "Inform support about a problem with the book", "dismiss" };
		if(((iKitabApp) this.getApplication()).getArabicUi()){
			values[0]="حذف الكتاب";
			values[1]="اعلام دار المثال عن خطا في هذا الكتاب";
			values[2]="رجوع";
		}
		final ArrayAdapter adapter = new ArrayAdapter(this,
			        R.layout.setting_layout, values);
		ListView lv=(ListView) deleteDialog.findViewById(R.id.listView1);
		lv.setAdapter(adapter);
		lv.setFadingEdgeLength(5);
		lv.setOnItemClickListener(new BookOptionsClickListener(this));
	}
	/**
	 * Same pattern again, with three search entries shown in searchDialog and handled by
	 * SearchMenuClickListener.
	 */
	private void populateSearchListView() {
		System.out.println("populateSearchListView");
		String[] values = new String[] {
		    "Search for book in Library", "Search in books' content", "dismiss" };
		if(((iKitabApp) this.getApplication()).getArabicUi()){
			values[0]="بحث عن كتاب في المكتبة";
			values[1]="بحث في مضمون الكتب";
			values[2]="رجوع";
		}
		final ArrayAdapter adapter = new ArrayAdapter(this,
			        R.layout.setting_layout, values);
		ListView lv=(ListView) searchDialog.findViewById(R.id.listView1);
		lv.setAdapter(adapter);
		lv.setFadingEdgeLength(5);
		lv.setOnItemClickListener(new SearchMenuClickListener(this));
	}
    /**
     * The null check lets onDestroy call this whether or not a popup was ever created.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
        	popupWindow.dismiss();
        }
    }
    private void releaseResources() {

    }

	/**
	 * onCreate fills this with the app's locale value. It is passed to BookStore and BookDbAdapter
	 * when they are opened.
	 */
	private String userName;
	/**
	 * Taken from the current user in onCreate. It is passed to every database query and web
	 * request in this class.
	 */
	String userId;
	Context context;
	/**
	 * Shown in the text of dialogs 21 and 42.
	 */
	int bookingDays;
	/**
	 * Set once the shelf builder has run out of books and added placeholder shelves. From then on,
	 * every shelf and spacer row it adds is GONE.
	 */
	private boolean hasInvisibleRows;
	boolean hasOverflow, hasPictures, picturesLoaded, categoryChosen, loadingMore, hasMorePages;
	int counter, shelfIndex;
	ArrayList booksWithoutPictures = new ArrayList();
	/**
	 * showingLibrary is set true in onCreate, and onActivityResult shows booking dialogs only
	 * while it is true.
	 */
	boolean showingLibrary, isReloading, isCreated, isPaused;
	Book selectedBook, currentBook;
	private Button syncButton;
	private Button infoButton;
	private Button searchButton;
	private Button myLibraryButton;
	/**
	 * onCreate sets loadingSameCategory to false. addSyncBooksToLibrary goes straight to
	 * downloadPictures when it is true, and clears the shelf first when it is false.
	 */
	boolean isSyncing, loadingSameCategory, isBusy;
	/**
	 * Written by both loadBooksFromDatabase and loadBorrowedBooks. After onCreate it therefore
	 * holds the borrowed-book count.
	 */
	private int bookCount;
	/**
	 * Bottom of the scroll view's last child, recomputed while shelves are built and after the
	 * cover loader is posted.
	 */
	int scrollOffset, scrollBottom;
	/**
	 * The category to fall back to after a failed load. reloadLibraryContent sets it to the
	 * category now shown, and restoreSelectedCategory reads it. It must be decimal text.
	 */
	String selectedCategory;
	private ProgressBar progressBar;
	ImageView pictureView;
	Activity activity;
	private Button accountButton;
	BookListAdapter3 mAdapterBorrowed;
	Dialog searchDialog;
	Dialog settingsDialog;
	Dialog deleteDialog;
	/**
	 * Rebuilt at the end of each addSyncBooksToLibrary run, titled with the current category and
	 * holding bookList.
	 */
	private SearchResultHolder librarySync;
	/**
	 * A Configuration screen-size value; it chooses the layout, the button sizes and three or four
	 * covers per shelf.
	 */
	int screenType;
	ScrollView scrollView;
	/**
	 * The app's private files directory; book files go under storageRoot/userId/format.
	 */
	String storageRoot;
	BookCoverAdapter mAdapter3;
	LibraryBookAdapter mAdapter4;
	ArchiveBookAdapter mAdapter5;
	public TableLayout bookTable;
	/**
	 * Loading methods post shelf and adapter updates to this view, which runs them on the UI
	 * thread.
	 */
	View libraryLayout;
	private Bundle savedState;

	/**
	 * All four progress dialogs are created in onCreate, and onDestroy dismisses every one of
	 * them.
	 */
	ProgressDialog signOutProgressDialog;
	ProgressDialog openProgressDialog;
	ProgressDialog refreshProgressDialog;
	ProgressDialog loadingProgressDialog;
    /**
     * Created by dialog id 7 (Arabic) or 28 (English) as a horizontal, non-cancelable progress
     * dialog.
     */
    private ProgressDialog downloadProgressDialog;

    private PopupWindow popupWindow;

	/**
	 * Reads every stored book for userId and the app's current category into bookList and
	 * bookIDlist, appending to what is already there. Callers that switch category clear the lists
	 * first, as restoreSelectedCategory does.
	 */
	final void loadBooksFromDatabase() {
		BookStore db2 = new BookStore(iKitabLibrary.this, userName);
		db2.open();

		String categ = ((iKitabApp) this.getApplication()).getCategory();
		Cursor c = db2.searchBooksByCategory(userId, categ);
		// The loop walks exactly getCount() rows from the first, moving forward once per pass. An
		// empty cursor therefore reads nothing.
		c.moveToFirst();

		int bookCount = c.getCount();
		this.bookCount=bookCount;
		System.out.println("bookCount " + bookCount);
		// create an array of books
		for (int i = 0; i < bookCount; i++) {

			Integer id2 = c.getInt(c.getColumnIndex("id"));
			Integer idautosub2 = c.getInt(c.getColumnIndex("idautosub"));
			String title2 = c.getString(c.getColumnIndex("title"));
			String author2 = c.getString(c.getColumnIndex("author"));
			String password2 = c.getString(c.getColumnIndex("password"));
			String file_name2 = c.getString(c.getColumnIndex("file_name"));
			String cover_image2 = c.getString(c.getColumnIndex("cover_image"));
			String date2 = c.getString(c.getColumnIndex("date"));
			String url2 = c.getString(c.getColumnIndex("url"));
			int lang = c.getInt(c.getColumnIndex("language"));
			// Only the stored value 1 counts as true; any other number gives false.
			boolean language = (lang == 1) ? true : false;
			String item_format2 = c.getString(c.getColumnIndex("item_format"));
			// The stored date must be day/month/year text. A parse failure leaves date null in the
			// Book.
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			Date date = null;
			try {
				date = df.parse(date2);
			} catch (ParseException e) {
				// an unparseable date leaves the book without a date
			}

			// last_page_accessed and last_chap_accessed are stored as text and must be decimal;
			// anything else throws NumberFormatException and stops the load.
			int lastPageAccessed = Integer.parseInt(c.getString(c
					.getColumnIndex("last_page_accessed")));

			int lastChapAccessed = Integer.parseInt(c.getString(c
					.getColumnIndex("last_chap_accessed")));

			// Boolean.parseBoolean is true only for "true" in any letter case. Null or other text
			// gives false.
			Boolean isResumed = Boolean.parseBoolean(c.getString(c
					.getColumnIndex("is_resume")));

			String resumeInfo = "$$$$$$$$$$$$$$$$$$$$$$$$$$$$ lastPageAccessed: "
							+ lastPageAccessed
							+ " lastChapAccessed: "
							+ lastChapAccessed
							+ " isresume: " + isResumed;
			String category = c.getString(c.getColumnIndex("category"));

			Book book = new Book(id2, idautosub2, title2, author2, password2,
					cover_image2, date, language, item_format2, url2, userId,
					file_name2,category);
			book.setLastPage(lastPageAccessed);
			book.setLastChapter(lastChapAccessed);
			// The is_resume flag sets the first selection state.
			if (isResumed)
				book.select();
			else
				book.deselect();
			// Any reading progress also selects the book. For example, page 12 with chapter 2 is
			// selected even when is_resume is false, while page 1 with chapter 4 keeps whatever
			// is_resume gave.
			if (lastPageAccessed != 1 && lastChapAccessed != 0)
				book.select();
			// The book and its id are appended together, so bookIDlist mirrors bookList.
			bookList.add(book);
			bookIDlist.add(id2);
			c.moveToNext();
		}
		// The cursor is closed before the store, and both are closed on every normal exit.
		c.close();
		db2.close();
	}
	/**
	 * Same row-to-Book mapping as loadBooksFromDatabase, but it reads from BookDbAdapter, opened
	 * with open2, into borrowedArray and borrowedIdlist.
	 */
	private void loadBorrowedBooks() {
		BookDbAdapter db3 = new BookDbAdapter(iKitabLibrary.this, userName);
		db3.open2();
		String categ = ((iKitabApp) this.getApplication()).getCategory();
		Cursor c = db3.findBooksByCategory(userId, categ);

		c.moveToFirst();
		int bookCount= c.getCount();
		// This overwrites the count that loadBooksFromDatabase left in the field.
		this.bookCount=bookCount;
		System.out.println("bookCount " + bookCount);
		for (int i = 0; i < bookCount; i++) {
			Integer id2 = c.getInt(c.getColumnIndex("id"));
			Integer idautosub2 = c.getInt(c.getColumnIndex("idautosub"));
			String title2 = c.getString(c.getColumnIndex("title"));
			String author2 = c.getString(c.getColumnIndex("author"));
			String password2 = c.getString(c.getColumnIndex("password"));
			String file_name2 = c.getString(c.getColumnIndex("file_name"));
			String cover_image2 = c.getString(c.getColumnIndex("cover_image"));
			String date2 = c.getString(c.getColumnIndex("date"));
			String url2 = c.getString(c.getColumnIndex("url"));
			int lang = c.getInt(c.getColumnIndex("language"));
			boolean language = (lang == 1) ? true : false;
			String item_format2 = c.getString(c.getColumnIndex("item_format"));
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			Date date = null;
			try {
				date = df.parse(date2);
			} catch (ParseException e) {
				// an unparseable date leaves the book without a date
			}

			int lastPageAccessed = Integer.parseInt(c.getString(c
					.getColumnIndex("last_page_accessed")));

			int lastChapAccessed = Integer.parseInt(c.getString(c
					.getColumnIndex("last_chap_accessed")));

			Boolean isResumed = Boolean.parseBoolean(c.getString(c
					.getColumnIndex("is_resume")));

			String resumeInfo = "$$$$$$$$$$$$$$$$$$$$$$$$$$$$ lastPageAccessed: "
							+ lastPageAccessed
							+ " lastChapAccessed: "
							+ lastChapAccessed
							+ " isresume: " + isResumed;
			String category = c.getString(c.getColumnIndex("category"));

			Book book = new Book(id2, idautosub2, title2, author2, password2,
					cover_image2, date, language, item_format2, url2, userId,
					file_name2,category);
			book.setLastPage(lastPageAccessed);
			book.setLastChapter(lastChapAccessed);
			if (isResumed)
				book.select();
			else
				book.deselect();
			if (lastPageAccessed != 1 && lastChapAccessed != 0)
				book.select();
			borrowedArray.add(book);
			borrowedIdlist.add(id2);
			c.moveToNext();
		}
		c.close();
		db3.close();

	}
	/**
	 * Same mapping for the archive store's books of this user and category, filling readingArray.
	 * The shelf builder uses this list to leave those books without a cover.
	 */
	private void loadReadingBooks() {
		ArchiveBookStore db3 = new ArchiveBookStore(this);
		db3.openDatabase();
		String categ = ((iKitabApp) this.getApplication()).getCategory();

		Cursor c = db3.queryBooksByUserAndCategory(userId,categ);

		c.moveToFirst();
		int bookCount= c.getCount();
		System.out.println("bookCount " + bookCount);
		for (int i = 0; i < bookCount; i++) {
			Integer id2 = c.getInt(c.getColumnIndex("id"));
			Integer idautosub2 = null; // archiveBooks1 keeps no idautosub column
			String title2 = c.getString(c.getColumnIndex("title"));
			String author2 = c.getString(c.getColumnIndex("author"));
			String password2 = c.getString(c.getColumnIndex("password"));
			String file_name2 = c.getString(c.getColumnIndex("file_name"));
			String cover_image2 = c.getString(c.getColumnIndex("cover_image"));
			String date2 = c.getString(c.getColumnIndex("date"));
			String url2 = c.getString(c.getColumnIndex("url"));
			int lang = c.getInt(c.getColumnIndex("language"));
			boolean language = (lang == 1) ? true : false;
			String item_format2 = c.getString(c.getColumnIndex("item_format"));
			c.getColumnIndex("category");
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			Date date = null;
			try {
				date = df.parse(date2);
			} catch (ParseException e) {
				// an unparseable date leaves the book without a date
			}

			int lastPageAccessed = Integer.parseInt(c.getString(c
					.getColumnIndex("last_page_accessed")));

			int lastChapAccessed = Integer.parseInt(c.getString(c
					.getColumnIndex("last_chap_accessed")));

			Boolean isResumed = Boolean.parseBoolean(c.getString(c
					.getColumnIndex("is_resume")));

			String resumeInfo = "$$$$$$$$$$$$$$$$$$$$$$$$$$$$ lastPageAccessed: "
							+ lastPageAccessed
							+ " lastChapAccessed: "
							+ lastChapAccessed
							+ " isresume: " + isResumed;

			// The Book gets the app's current category rather than a value read from the row.
			Book book = new Book(id2, idautosub2, title2, author2, password2,
					cover_image2, date, language, item_format2, url2, userId,
					file_name2,categ);
			book.setLastPage(lastPageAccessed);
			book.setLastChapter(lastChapAccessed);
			if (isResumed)
				book.select();
			else
				book.deselect();
			if (lastPageAccessed != 1 && lastChapAccessed != 0)
				book.select();
			readingArray.add(book);
			c.moveToNext();
		}
		c.close();
		db3.closeDatabase();

	}
	/**
	 * Loads the stored cover blobs for userId and the current category. Each picture and its id
	 * are appended in the same order, which keeps pictureArray and pictureIDlist index-aligned.
	 */
	final void loadPictures() {
		PicDatabase db = new PicDatabase(iKitabLibrary.this);
		db.open();
		String categ = ((iKitabApp) this.getApplication()).getCategory();
		Cursor c = db.queryByUserAndCategory(userId, categ);
		c.moveToFirst();
		int imageCount = c.getCount();
		System.out.println("bookCount " + imageCount);
		for (int i = 0; i < imageCount; i++) {
			Integer id = c.getInt(c.getColumnIndex("id"));
			String user_id = c.getString(c.getColumnIndex("user_id"));
			byte[] blob = c.getBlob(c.getColumnIndex("pic"));
			// The first constructor argument is the row id, which the shelf code compares with
			// book ids through getBookId.
			BookPicture tempPic = new BookPicture(id, user_id, blob,categ);
			pictureArray.add(tempPic);
			pictureIDlist.add(id);
			c.moveToNext();
		}
		c.close();
		db.close();
	}

    /**
     * Asks the server for the books of the current category. Offline, it shows an error and
     * returns to the last category shown. Otherwise it hands a request to a worker thread and
     * returns at once.
     */
    public void loadOrderBooksFromWebService() {
        // The isShowing check avoids calling show on a dialog that is already up, since this may
        // run again while a load is in progress.
        if(!loadingProgressDialog.isShowing())loadingProgressDialog.show();
    	System.out.println("performOrderBooksWebService");

    	String category=((iKitabApp) this.getApplication()).getCategory();
    	// The category must be decimal text; it is used as the index into the app's
    	// counters.
    	int cat = Integer.parseInt(category);
    	// The app's counter for this category is sent with the request as its third value.
    	int counternum = ((iKitabApp) this.getApplication()).getCounterAt(cat);

        // Offline: close the loading dialog, show the connection-failure dialog for the UI
        // language, and go back to selectedCategory.
        if (!((iKitabApp) this.getApplication()).isNetworkAvailable()) {
        	loadingProgressDialog.dismiss();
        	if(((iKitabApp) this.getApplication()).getArabicUi())showDialog(1);else showDialog(23);
        	restoreSelectedCategory();
        }

        else {
        	// The category text itself is passed as the request's title.
        	String title=category;
        	OrderBookRequest request = new OrderBookRequest(userId, title, counternum);
        	// The runnable gets this activity and the category string, so its results can come
        	// back through this class.
        	new Thread(new OrderBooksRunnable(this, request, category)).start();
        }
    }
    /**
     * After a failed load: puts the spinner back on selectedCategory, the category the shelf shows,
     * and the book and picture lists with it. selectedCategory must be decimal text.
     */
    final void restoreSelectedCategory() {
    	// The spinner gets a fresh adapter for the current UI language before its position is set.
    	Spinner spinner = (Spinner) findViewById(R.id.category_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				((iKitabApp) this.getApplication()).getArabicUi() ? R.array.categories_array : R.array.categories_array_eng,
				R.layout.spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_item_list);
		spinner.setAdapter(adapter);
		System.out.println("loading spinner");
		((iKitabApp) this.getApplication()).setCategory(selectedCategory);
        // The spinner position is the category number, for example "3" selects the fourth entry.
        spinner.setSelection(Integer.parseInt(selectedCategory));
        // bookList and both picture lists are emptied before reloading, because the two load
        // methods append. bookIDlist is not cleared here.
        bookList.clear();
        pictureArray.clear();
        pictureIDlist.clear();
        loadBooksFromDatabase();
        loadPictures();
    }
    /**
     * Builds a request for one book reference and runs LoadBookRunnable on a new thread, returning
     * immediately.
     */
    public void syncBookFromWebService(int book_ref) {
		SyncBookRequest request = new SyncBookRequest(userId,
				book_ref);
		new Thread(new LoadBookRunnable(this,request)).start();
	}

	/**
	 * Fetches a book's file into storageRoot/userId/formatDir/name unless that file already
	 * exists.
	 */
	public void downloadBookFile(Book book) {
		// The book's file-name field holds the URL, and the local name is taken from its last path
		// segment.
		String urlStr = book.getFileName();
		String fileNameFULL = fileNameFromUrl(book.getFileName());
		// The directory is the item format up to its last '.'. For example, "pdf.x" gives "pdf". A
		// format with no '.' makes substring throw.
		String unZipDir = book.getItemFormat().substring(0,
				book.getItemFormat().lastIndexOf("."));
		// For example, root "/data/files", user "7", format "pdf.x" and URL ending in "a.pdf" give
		// "/data/files/7/pdf/a.pdf".
		String x = storageRoot + "/" + userId + "/" + unZipDir + "/" + fileNameFULL;
		if (!(new File(x).exists())) {
			// Calling run executes SaveSettingRunnable on the current thread, so this step
			// finishes before the caller moves on to store the book.
			new Thread(new SaveSettingRunnable(this,urlStr,x)).run();
		}
	}

	/**
	 * Deletes files depth-first, then the directory itself. The result only says whether root was
	 * deleted, which fails if any child could not be removed.
	 */
	public boolean deleteRecursively(final File root) {
		if (root.exists()) {
			File[] children = root.listFiles();
			// listFiles returns null for a plain file or on an I/O error. In that case this
			// returns true and root is left in place.
			if (children == null) {
				return true;
			}
			// Each subdirectory removes its own contents and then itself through the recursive
			// call.
			for (int i = 0; i < children.length; i++) {
				if (children[i].isDirectory()) {
					deleteRecursively(children[i]);
				} else {
					children[i].delete();
				}
			}
		}
		// Also reached when root does not exist, in which case delete returns false.
		return root.delete();
	}

	/**
	 * For each synced book that is not archived: ensure its format directory exists, fetch its
	 * file, then insert it into the store and bookList unless its id is already in bookIDlist. It
	 * always ends in reloadLibraryContent, through downloadPictures.
	 */
	public void addSyncBooksToLibrary() {
		 System.out.println("addSyncBooksToLibrary");
		 System.out.println("syncBookArray.size(): "+syncBookArray.size());
		// Books the user archived stay off the shelf until the restore screen puts them back.
		ArchiveBookStore archive = new ArchiveBookStore(this).openDatabase();
		// The ids of all archived books for this user are collected first, so each synced book can
		// be skipped with a list lookup.
		Cursor archived = archive.queryBooksByUser(userId);
		ArrayList<Integer> archivedIDs = new ArrayList<Integer>();
		while (archived.moveToNext())
			archivedIDs.add(archived.getInt(archived.getColumnIndex("id")));
		archived.close();
		archive.closeDatabase();
		for (Iterator<Book> it = syncBookArray.iterator(); it.hasNext();) {
			Book book = it.next();
			if (archivedIDs.contains(book.getId()))
				continue;

			String unZipDir = book.getItemFormat().substring(0,
					book.getItemFormat().lastIndexOf("."));
			// mkdirs creates the user and format directories together, so downloadBookFile can
			// write into them.
			if (!(new File(storageRoot + "/" + userId + "/" + unZipDir).exists())) {
				new File(storageRoot + "/" + userId + "/" + unZipDir)
						.mkdirs();
			}

			downloadBookFile(book);
			// The id check keeps a book already on the shelf from being inserted into the store
			// and list again. Its file is still checked and fetched above.
			if (!bookIDlist.contains(book.getId())) {
				BookStore db = new BookStore(iKitabLibrary.this, userName);
				db.open();
				db.insertEntry(book);
				System.out.println("ikitab Library insertbook");
				bookList.add(book);
				bookIDlist.add(book.getId());
				// One shelf refresh is posted per new book, so covers appear while the rest of the
				// sync is still running.
				libraryLayout.post(new RefreshLibraryRunnable(this));
				db.close();
			}
		}
		// The holder receives the whole bookList, including books that were already there before
		// the sync.
		librarySync = new SearchResultHolder();
		librarySync.setTitle(((iKitabApp) this.getApplication()).getCategory());
		librarySync.addItems(bookList);
		isFirstSync = false;
		System.out
				.println("end of loading from internet ");

		System.out.println("loadingSameCategory: " + loadingSameCategory);
		// Both branches reach downloadPictures. removeAllBooks first posts a shelf clear, so the
		// category's books are laid out again from scratch.
		if(loadingSameCategory)downloadPictures();
		else removeAllBooks();
	}
	/**
	 * The final step of a sync. It posts the shelf rebuild, closes the loading dialog and records
	 * the category now shown.
	 */
	public void reloadLibraryContent() {
		System.out.println("reloadLibraryContent bookArray.size(): "+bookList.size());
		// ShelfRefresher runs later on the UI thread, after this method has returned.
		libraryLayout.post(new ShelfRefresher(this));
		loadingProgressDialog.dismiss();
		// the category now on the shelf is the one to go back to after a failed load
		selectedCategory = ((iKitabApp) this.getApplication()).getCategory();

		isReloading=false;
		System.out.println("end filling Library");
	}
	/**
	 * Posts a ShelfClearer, then fetches pictures. Because both UI steps are posted, the clear
	 * runs before the refresh that downloadPictures ends with.
	 */
	public void removeAllBooks() {
		System.out.println("removeAllBooks");
		libraryLayout.post(new ShelfClearer(this));
		downloadPictures();
	}
	/**
	 * Downloads a cover for each book in bookList that has no picture yet, stores it and appends
	 * it to both picture lists. It always ends by calling reloadLibraryContent, even when every
	 * download fails.
	 */
	public void downloadPictures(){
		System.out.println("downloadPictures");
		for (int i = 0; i < bookList.size(); i++) {
			Book book = bookList.get(i);
			boolean exist = false;

			// The scan goes through all pictures for every book. A book with any matching picture
			// is skipped.
			for (int j = 0; j < pictureArray.size(); j++) {

				if (pictureArray.get(j).getBookId().intValue() == book.getId()) {
					System.out.println("alreadyLoaded");
					exist = true;
				}
			}
			if (!exist) {
				URL aURL = null;
				// The cover is fetched from the same URL the book's file name holds.
				String urlStr = book.getFileName();
				try {
					aURL = new URL(urlStr);
				} catch (MalformedURLException e1) {
					System.out.println("MalformedURLException");
					// A malformed URL skips this book and moves on to the next.
					continue;
				}
				HttpURLConnection conn = null;
				InputStream is1 = null;
				try {
					conn = (HttpURLConnection) aURL
							.openConnection();
					conn.setDoInput(true);
					conn.connect();
					is1 = conn.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// decodeStream reads the whole response into a bitmap. It returns null when
					// the data is not an image.
					Bitmap image = BitmapFactory.decodeStream(is1);
					if (baos == null) {
						System.out.println("baos null");
					}
					// Throwing here sends an undecodable response to the IOException handler, so
					// that book is skipped like a network failure.
					if (image == null)
						throw new IOException("Cover image could not be decoded");
					// PNG is lossless, so the quality value has no effect. The stored blob is a
					// PNG re-encoding of the downloaded image.
					image.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] bi2 = baos.toByteArray();
					System.out.println("getting picture with book id: "+book.getId());
					// The fourth argument here is book.getNotes(), where loadPictures passes the
					// category.
					BookPicture bookPic = new BookPicture(book.getId(), userId, bi2,
							book.getNotes());
					PicDatabase db = new PicDatabase(iKitabLibrary.this);
					db.open();

					db.insertRecord(bookPic);
					System.out.println("insertbook for pics");
					// Both picture lists are appended in one step, keeping their indices aligned
					// for the shelf code.
					pictureArray.add(bookPic);
					pictureIDlist.add(book.getId());
					// An adapter refresh is posted for each stored cover.
					libraryLayout.post(new AdapterRefresher(this));
					db.close();
				} catch (IOException e) {
					System.out.println("IOException");
				} finally {
					// The stream is closed and the connection released on success or failure,
					// before the next book is tried.
					if (is1 != null) {
						try {
							is1.close();
						} catch (IOException e) {
							System.out.println("IOException");
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}
		System.out.println("end downloadPictures");
		reloadLibraryContent();
	}
	/**
	 * Runs when a launched activity returns. It first re-applies language-dependent text, then
	 * handles a chosen book id. If that id is not on the shelf, it syncs the book instead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult called with resultCode: "+resultCode);
		((iKitabApp) this.getApplication()).getArabicUi();
		System.out.println("was in my lib");
		// The spinner is first given the Arabic array. For an English UI it is replaced with the
		// English array below, and both times it is set to the app's category number.
		Spinner spinner = (Spinner) findViewById(R.id.category_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.categories_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item_list);
        spinner.setAdapter(adapter);
        System.out.println("loading spinner");
        spinner.setSelection(Integer.parseInt(((iKitabApp) this.getApplication()).getCategory()));
		// Progress messages are reset to match the UI language, because the language may have
		// changed in the launched activity.
		if(!((iKitabApp) this.getApplication()).getArabicUi()){
			openProgressDialog.setMessage(getString(R.string.open_in_progress_eng));
			signOutProgressDialog.setMessage(getString(R.string.signout_in_progress_eng));
			loadingProgressDialog.setMessage(getString(R.string.loading_in_progress_eng));
			refreshProgressDialog.setMessage(getString(R.string.loading_in_progress_eng));
			ArrayAdapter<CharSequence> adapter2 = ArrayAdapter
					.createFromResource(this, R.array.categories_array_eng,
							R.layout.spinner_item);
			adapter2.setDropDownViewResource(R.layout.spinner_item_list);
			spinner.setAdapter(adapter2);

			System.out.println("loading spinner");
			spinner.setSelection(Integer
					.parseInt(((iKitabApp) this.getApplication())
							.getCategory()));
		}
		else{
			signOutProgressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.signout_in_progress)));
			openProgressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.open_in_progress)));
			loadingProgressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.loading_in_progress)));
			refreshProgressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.loading_in_progress)));
		}
		// The three menu lists get new adapters in the current language. Their item-click
		// listeners, set in onCreate, stay attached to the same ListViews.
		String[] values = new String[] {
			    "Sign Out", "Change Password", "Change Language", "Contact Us", "dismiss" };
		if(((iKitabApp) this.getApplication()).getArabicUi()){
			values[0]="تسجيل الخروج";
			values[1]="تغيير كلمة السر";
			values[2]="تغيير اللغة";
			values[3]="الاتصال بنا";
			values[4]="رجوع";
		}
		final ArrayAdapter adapter1 = new ArrayAdapter(this,
			        R.layout.setting_layout, values);
		ListView lv=(ListView) settingsDialog.findViewById(R.id.listView1);
		lv.setAdapter(adapter1);
		lv.setFadingEdgeLength(5);

		String[] values2 = new String[] {
			    "Delete Book from Library", "Report a Problem", "dismiss" };
		if(((iKitabApp) this.getApplication()).getArabicUi()){
			values2[0]="حذف الكتاب";
			values2[1]="التبليغ عن مشكلة";
			values2[2]="رجوع";
		}
		final ArrayAdapter adapter2 = new ArrayAdapter(this,
			        R.layout.setting_layout, values2);
		ListView lv2=(ListView) deleteDialog.findViewById(R.id.listView1);
		lv2.setAdapter(adapter2);
		lv2.setFadingEdgeLength(5);

		String[] values3 = new String[] {
			    "Search for book in Library", "Search in books' content", "dismiss" };
		if(((iKitabApp) this.getApplication()).getArabicUi()){
			values3[0]="بحث عن كتاب في المكتبة";
			values3[1]="بحث في مضمون الكتب";
			values3[2]="رجوع";
		}
		final ArrayAdapter adapter3 = new ArrayAdapter(this,
			        R.layout.setting_layout, values3);
		ListView lv3=(ListView) searchDialog.findViewById(R.id.listView1);
		lv3.setAdapter(adapter3);
		lv3.setFadingEdgeLength(5);

		// A missing "bookid" extra reads as 0. That id is looked up on the shelf like any other.
		if (resultCode == RESULT_OK) {
			int bookId = data.getIntExtra("bookid", 0);
			System.out.println("bookid: "+bookId);
			Book book = new Book();
			boolean exists=false;
			// Stops at the first book with a matching id. If none matches, book is left holding
			// the last element or a blank Book, and the flag sends control to the sync path.
			for (int i = 0; i < bookList.size(); i++) {
				book = bookList.get(i);
				if (bookId == book.getId()) {
					exists=true;
					break;
				}
			}
			if(!exists){
				// A book not on the shelf is requested from the server by its id, and no dialog is
				// shown here.
				syncBookFromWebService(bookId);
				return;
			}
			// selectedBook and currentBook are both set before any dialog, so dialog listeners can
			// reach the chosen book.
			selectedBook=book;
			currentBook = selectedBook;

			if(showingLibrary){
				// A borrowed book shows the already-booked dialog (20 or 41) and stops. Any other
				// book shows the booking offer (19 or 40).
				for (int j = 0; j < borrowedArray.size(); j++) {
					Book book2 = borrowedArray.get(j);
					if (book2.getId().equals(selectedBook.getId())) {
						if(((iKitabApp) this.getApplication()).getArabicUi())showDialog(20); else showDialog(41);
						return;
					}
				}
				if(((iKitabApp) this.getApplication()).getArabicUi())showDialog(19); else showDialog(40);
			}
		}
	}
	/**
	 * Closes open menu and refresh dialogs, then starts the home screen instead of calling super.
	 * The activity is therefore sent to the background rather than finished.
	 */
	@Override
	public void onBackPressed() {
		System.out
				.println("onBackPressed");
		if (deleteDialog.isShowing()) {
			System.out
					.println("deleteDialog is showing");
			deleteDialog.dismiss();
		}
		if (settingsDialog.isShowing()) {
			System.out.println("settingsDialog is showing");
			settingsDialog.dismiss();
		}
		if(refreshProgressDialog.isShowing())refreshProgressDialog.dismiss();
		Intent i5 = new Intent("android.intent.action.MAIN");

		i5.addCategory("android.intent.category.HOME");
		i5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(i5);
	}

	/**
	 * Dismisses all four progress dialogs created in onCreate, so none is left attached to the
	 * destroyed window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissPopup();
		releaseResources();

		openProgressDialog.dismiss();
		signOutProgressDialog.dismiss();
		loadingProgressDialog.dismiss();
		refreshProgressDialog.dismiss();
		System.out.println("onDestroy");
	}

	/**
	 * hide keeps the open-progress dialog for reuse when the screen comes back. Nothing is
	 * dismissed here.
	 */
	@Override
	protected void onPause() {
		System.out.println("onResume executed");
		System.out.println("onPause");
		super.onPause();
		releaseResources();
		openProgressDialog.hide();
		System.out.println("onPause executed ");
		System.out.println("onPause");
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// showDialog reuses the dialog built the first time, so without this the old and new
		// passwords typed last time would still be there. Only ids 5 and 26 are cleared.
		if (id == 5 || id == 26) {
			((EditText) dialog.findViewById(R.id.oldpw_ET)).setText("");
			((EditText) dialog.findViewById(R.id.newpw_ET)).setText("");
			((EditText) dialog.findViewById(R.id.newpw_ET2)).setText("");
		}
	}
	/**
	 * Keeps a reference to the outgoing bundle. onRestoreInstanceState sets the field back to
	 * null.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		savedState=outState;
		}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		savedState=null;
		}

	/**
	 * Clears the app's three jump-pending flags each time the screen comes forward. It then
	 * removes the shared unzip folder, so nothing extracted earlier is still there when a book is
	 * next opened.
	 */
	@Override
	protected void onResume() {
		System.out.println("onResume");
		super.onResume();
		((iKitabApp) this.getApplication()).setTocJumpPending(false);
		((iKitabApp) this.getApplication()).setSearchJumpPending(false);
		((iKitabApp) this.getApplication()).setBookmarkJumpPending(false);
		String url = storageRoot + "/" + "BookUnZipDir";
		File folder = new File(url);
		if (folder.exists()) {
			deleteRecursively(folder);
		}
		System.out.println("onResume executed");
	}
	/**
	 * Builds the whole screen in order: layout by screen size, progress and menu dialogs, buttons
	 * and spinner. It then loads the four book and picture lists and builds the shelf table from
	 * them, so every list must be loaded before the table is built.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Configuration config = this.getResources().getConfiguration();
		// Small is the fallback if reading the screen layout below fails.
		screenType = Configuration.SCREENLAYOUT_SIZE_SMALL;
		String mySizeLayoutField ="screenLayout";
		try {
		    // The screenLayout field is read by reflection, and its size bits are kept with
		    // SCREENLAYOUT_SIZE_MASK.
		    Field slf = config.getClass().getDeclaredField(mySizeLayoutField);
		    int mySizeLayoutValue = slf.getInt(config);
		    screenType = mySizeLayoutValue & Configuration.SCREENLAYOUT_SIZE_MASK;
		} catch (Exception e) {
			System.out.println("error screenLayout");
		}
		// Large and xlarge screens get R.layout.main. Small, normal and undefined sizes all get
		// R.layout.main_normal.
		if(screenType!=Configuration.SCREENLAYOUT_SIZE_LARGE&&screenType!=Configuration.SCREENLAYOUT_SIZE_XLARGE) setContentView(R.layout.main_normal);
		else setContentView(R.layout.main);

		System.out.println("screenType: "+screenType);
		loadingSameCategory = false;
		// The display width is kept for the normal-screen shelf, where widths under 1000 get
		// smaller covers.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		System.out.println("width " + width);
		System.out.println("height " + height);
		isCreated = true;
		isPaused=false;
		isReloading=false;

		// If getUserId throws, userId stays null.
		BookInfo user = ((iKitabApp) this.getApplication()).getCurrentUser();
		// If getUserId throws, userId stays null and is passed on as null to every query below.
		try {
			userId = user.getUserId();
		} catch (Exception e2) {
			System.out.println("############%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		}
		context = this;
		activity = this;
		isBusy = false;
		isSyncing = false;
		hasInvisibleRows = false;
		showingLibrary = true;
		libraryLayout=findViewById(R.id.lib_lin);

		System.out.println("pictureArray id: "+pictureIDlist.size());
		System.out.println("screenType: "+screenType);
        // All four progress dialogs start with normalized Arabic text and cannot be cancelled by
        // the user.
        openProgressDialog=new ProgressDialog(context);
		openProgressDialog.setCancelable(false);
		openProgressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.open_in_progress)));
		signOutProgressDialog=new ProgressDialog(context);
		signOutProgressDialog.setCancelable(false);
		signOutProgressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.signout_in_progress)));
		loadingProgressDialog=new ProgressDialog(context);
		loadingProgressDialog.setCancelable(false);
		loadingProgressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.loading_in_progress)));
		refreshProgressDialog=new ProgressDialog(context);
		refreshProgressDialog.setCancelable(false);
		refreshProgressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.loading_in_progress)));

		// For an English UI, the English strings replace the Arabic messages just set.
		if(!((iKitabApp) this.getApplication()).getArabicUi()){
			openProgressDialog.setMessage(getString(R.string.open_in_progress_eng));
			signOutProgressDialog.setMessage(getString(R.string.signout_in_progress_eng));
			loadingProgressDialog.setMessage(getString(R.string.loading_in_progress_eng));
			refreshProgressDialog.setMessage(getString(R.string.loading_in_progress_eng));
		}
		// The three menu dialogs share one layout and are built once here. Each is filled by its
		// populate method right after its content view is set, because those methods look up
		// listView1 inside the dialog.
		settingsDialog=new Dialog(context);
		settingsDialog.setCancelable(false);
		settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		settingsDialog.setContentView(R.layout.library_settings);
		populateSettingsListView();
		scrollView=(ScrollView) findViewById(R.id.scrollView1);

		deleteDialog=new Dialog(context);
		deleteDialog.setCancelable(false);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.setContentView(R.layout.library_settings);
		populateDeleteListView();

		searchDialog=new Dialog(context);
		searchDialog.setCancelable(false);
		searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		searchDialog.setContentView(R.layout.library_settings);
		populateSearchListView();

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);
		// userName must be set before loadBooksFromDatabase and loadBorrowedBooks, which open
		// their stores with it.
		userName = ((iKitabApp) this.getApplication()).getLocale();
		storageRoot = this.getFilesDir().getAbsolutePath();

		// The same cleanup as onResume, so a first start also begins with no unzip folder.
		String url = storageRoot + "/" + "BookUnZipDir";
		File folder = new File(url);
		if (folder.exists()) {
			deleteRecursively(folder);
		}

		TextView bannerText = new TextView(context);
		bannerText = (TextView) findViewById(R.id.mylib_tv);
		bannerText.setVisibility(View.GONE);

		accountButton=new Button(context);
		accountButton = (Button) findViewById(R.id.button5);
		// On screens smaller than large, all four header buttons are asked for a 20 by 20 size.
		if(screenType!=Configuration.SCREENLAYOUT_SIZE_LARGE&&screenType!=Configuration.SCREENLAYOUT_SIZE_XLARGE){
			accountButton.setHeight(20);
			accountButton.setWidth(20);
		}
		accountButton.setOnClickListener(new LibraryButtonListener(this));

		infoButton=new Button(context);
		infoButton = (Button) findViewById(R.id.button8);
		if(screenType!=Configuration.SCREENLAYOUT_SIZE_LARGE&&screenType!=Configuration.SCREENLAYOUT_SIZE_XLARGE){
			infoButton.setHeight(20);
			infoButton.setWidth(20);
		}
		infoButton.setOnClickListener(new SyncClickListener(this));

		myLibraryButton=new Button(context);
		myLibraryButton= (Button) findViewById(R.id.mylib);
		myLibraryButton.setBackgroundResource(R.drawable.my_lib);
		if(screenType!=Configuration.SCREENLAYOUT_SIZE_LARGE&&screenType!=Configuration.SCREENLAYOUT_SIZE_XLARGE){
			myLibraryButton.setHeight(20);
			myLibraryButton.setWidth(20);
		}
		myLibraryButton.setOnClickListener(new MyLibraryOpener(this));
		searchButton=new Button(context);
		searchButton= (Button) findViewById(R.id.search);
		if(screenType!=Configuration.SCREENLAYOUT_SIZE_LARGE&&screenType!=Configuration.SCREENLAYOUT_SIZE_XLARGE){
			searchButton.setHeight(20);
			searchButton.setWidth(20);
		}
		searchButton.setOnClickListener(new LibraryMenuListener(this));

		System.out.println("before spinner");
		Spinner spinner = (Spinner) findViewById(R.id.category_spinner);
		System.out.println("done spinner 1");
		ArrayAdapter<CharSequence> adapter;
		// The spinner array follows the UI language. Its positions match the numeric category text
		// used with setSelection.
		if(((iKitabApp) this.getApplication()).getArabicUi()) adapter = ArrayAdapter.createFromResource(
		        this, R.array.categories_array, R.layout.spinner_item);
		else adapter = ArrayAdapter.createFromResource(
		            this, R.array.categories_array_eng, R.layout.spinner_item);
		System.out.println("done spinner 2");
		adapter.setDropDownViewResource(R.layout.spinner_item_list);
		spinner.setAdapter(adapter);
		System.out.println("loading spinner");
	    // The category must be decimal text and a valid position in the category array.
	    spinner.setSelection(Integer.parseInt(((iKitabApp) this.getApplication()).getCategory()));
	    selectedCategory = ((iKitabApp) this.getApplication()).getCategory();
		// The listener is attached after the initial position is set.
		spinner.setOnItemSelectedListener(new CategorySpinnerListener(this));

		// Order matters: the shelf loop below reads bookList, readingArray, pictureArray and
		// pictureIDlist, so all of them are filled before it runs.
		loadBooksFromDatabase();
	    loadBorrowedBooks();
	    loadReadingBooks();
	    loadPictures();
	    // An empty shelf starts a server load. The table below is still built now, with only
	    // placeholder shelves.
	    if(bookList.size()==0) loadOrderBooksFromWebService();
	    // All four adapters wrap the same live lists, so later appends to those lists are what
	    // they show.
	    mAdapterBorrowed = new BookListAdapter3(this, R.layout.main,
				borrowedArray);
		mAdapter3 = new BookCoverAdapter(this, R.layout.main,
				bookList);
		mAdapter5 = new ArchiveBookAdapter(this, R.layout.main, readingArray);
		mAdapter4 = new LibraryBookAdapter(this, R.layout.main, pictureArray);
		System.out.println("bookArray count: "+bookList.size());
	    System.out.println("screenType: "+screenType);

		bookTable = (TableLayout) findViewById(R.id.table);
		if (screenType != Configuration.SCREENLAYOUT_SIZE_XLARGE
				&& screenType != Configuration.SCREENLAYOUT_SIZE_LARGE) {
			// normal screens: three covers per shelf
			bookTable = (TableLayout) findViewById(R.id.table);
			// Each pass builds one shelf row and one spacer row. The loop ends early once the
			// table holds more than 200 children.
			for (int i = 0; i < 200; i++) {
				TableRow tlRow = new TableRow(this);

				tlRow.setId(100 + i);

				android.widget.TableLayout.LayoutParams layout = new android.widget.TableLayout.LayoutParams(
						android.widget.TableLayout.LayoutParams.FILL_PARENT,
						android.widget.TableLayout.LayoutParams.WRAP_CONTENT,
						2);
				Bitmap bit=null;
				for (int _i = 0; _i < 3; _i++) {
					System.out.println("array index " + (i * 3) + _i);
					// Slot (i*3)+_i maps to bookList. For example, row 2 column 1 is book index 7.
					// Slots past the list end go to the placeholder branch.
					if (bookList.size() >(i * 3) + _i) {
						Book tempBook = bookList
								.get((i * 3) + _i);
						boolean onServer = false;
						// onServer means a cover for this book is already in pictureArray.
						for (int j = 0; j < pictureArray.size(); j++) {
							if (pictureArray.get(j).getBookId().equals(tempBook.getId())) {
								onServer = true;
								break;
							}
						}
						// Books found in readingArray fall through both cases below with tempId
						// -1, so they get no cover view.
						boolean reading = false;
						for (int j = 0; j < readingArray.size(); j++) {
							Book book2 = readingArray.get(j);
							if (book2.getId().equals(tempBook.getId())) {
								reading = true;
								break;
							}
						}

						String url_ = tempBook.getFileName();
						try {
							new URL(url_);
						} catch (MalformedURLException e1) {
							// the URL is only checked here, never opened
						}
						int tempId = -1;
						boolean networkAvailable=((iKitabApp) this
								.getApplication()).isNetworkAvailable();
						// Online with no stored cover: the slot gets a view with no bitmap and the
						// book's id, to be filled when a picture arrives.
						if (networkAvailable && !onServer && !reading) {
							bit = null;
							tempId = tempBook.getId();
						} else if (!reading && (!networkAvailable || onServer)) {
							int i2;
							for (i2 = 0; i2 < pictureIDlist.size(); i2++) {
								tempId = pictureIDlist.get(i2);
								if (tempId == tempBook.getId()) {
									break;
								}
							}
							// When no id matches, tempId is reset to -1, so no view is added for
							// the slot.
							if (i2 >= pictureIDlist.size()) {
								tempId = -1;
							}

							// The index found in pictureIDlist is used on pictureArray. This only
							// works because the two lists are appended together.
							if (i2 != -1 && i2 < pictureArray.size()) {
								System.out.println("index i: "+i2);
								System.out.println("picArray.size(): "+pictureArray.size());
								byte[] picture = pictureArray.get(i2).getPicture();
								bit = BitmapFactory.decodeStream(new ByteArrayInputStream(
										picture));
							}
							else{
								System.out.println("picture not found");
							}
						}
						if(tempId!=-1) {
							ImageView image = new ImageView(this);
							// The tag holds the slot index and the id holds the book id. Click
							// listeners can use either to find the book.
							image.setTag((i * 3) + _i);
							image.setId(tempId);
							// Under 1000 pixels wide, the minimum cover size is 150 by 200; wider
							// displays get 270 by 350.
							if (width < 1000) {
								image.setMinimumHeight(200);
								image.setMinimumWidth(150);
							}
							else{
								image.setMinimumHeight(350);
								image.setMinimumWidth(270);
							}
							image.setOnClickListener(new LibraryBookClickListener(this));
							image.setOnLongClickListener(new LibraryCoverLongClickListener(this));
							image.setImageBitmap(bit);
							android.widget.TableRow.LayoutParams layout3 = new android.widget.TableRow.LayoutParams();
							layout3.gravity = 81;// 81 makes image bottom-aligned
							image.setLayoutParams(layout3);
							tlRow.addView(image);
						}
						// The scroll view's last child bottom is recorded again after each filled
						// slot.
						scrollBottom = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom();
					} else {
						// The same 200-child cap, checked inside the slot loop so a full table
						// stops adding views.
						if(bookTable.getChildCount()>200) break;
						System.out.println("created more books ###########");
						// Runs only once per build. It adds four shelves of hidden placeholder
						// views with id 999999, the first being the current shelf (which keeps
						// the covers already in it), and advances the outer counter i by one per
						// shelf. From then on hasInvisibleRows keeps every later shelf GONE.
						if(!hasInvisibleRows){
							// Each of the four passes adds three GONE views to the current row,
							// advances i, adds the row and a spacer to the table, and starts a new
							// row. The four shelves are added as visible rows holding hidden
							// views.
							for(int k=0;k<4;k++) {
								for(int _i2 = 0; _i2 < 3; _i2++) {
									ImageView image = new ImageView(this);
									image.setTag((i *3) + _i2);
									image.setId(999999);

									image.setImageBitmap(bit);
									android.widget.TableRow.LayoutParams layout3 = new android.widget.TableRow.LayoutParams();
									layout3.gravity = 81;// 81 makes image bottom-aligned
									image.setLayoutParams(layout3);
									image.setVisibility(View.GONE);
									tlRow.addView(image);
								}
								i++;
								layout.setMargins(0, 0, 0, 25);
								tlRow.setBackgroundResource(R.drawable.test1);
								tlRow.setLayoutParams(layout);
								bookTable.addView(tlRow,layout);

								TableRow tlRow2 = new TableRow(this);
								tlRow2.setBackgroundResource(R.drawable.test4);
								layout = new android.widget.TableLayout.LayoutParams(android.widget.TableLayout.LayoutParams.FILL_PARENT, android.widget.TableLayout.LayoutParams.WRAP_CONTENT, 2);
								layout.setMargins(0, 0, 0, 0);
								tlRow2.setLayoutParams(layout);
								bookTable.addView(tlRow2,layout);
								tlRow = new TableRow(this);
							}
						}
						// Set even when the block above was skipped, so every later shelf and
						// spacer is built GONE.
						hasInvisibleRows = true;

						// One more hidden view is added for each empty slot. Its tag is computed
						// as (_i*3)+i rather than the slot index.
						ImageView image = new ImageView(this);
						image.setTag((_i*3)+i);
						image.setId(9999999);
						if (width < 1000) {
							image.setMinimumHeight(200);
							image.setMinimumWidth(150);
						}
						else{
							image.setMinimumHeight(350);
							image.setMinimumWidth(270);
						}
						image.setImageBitmap(bit);
						android.widget.TableRow.LayoutParams layout3 = new android.widget.TableRow.LayoutParams();
						layout3.gravity = 81;// 81 makes image bottom-aligned
						image.setLayoutParams(layout3);
						image.setVisibility(View.GONE);
						tlRow.addView(image);
					}
					tlRow.setBackgroundResource(R.drawable.test1);
				}
				// The cap is checked before adding, so the table stops just past 200 children.
				if(bookTable.getChildCount()>200) break;
				layout.setMargins(0, 0, 0, 25);
				tlRow.setLayoutParams(layout);
				// Rows after the placeholder shelves are hidden, while rows with real books stay
				// visible.
				if(hasInvisibleRows) {
					tlRow.setVisibility(View.GONE);
					System.out.println("invisible row count: "+tlRow.getChildCount());
				}
				bookTable.addView(tlRow,layout);

				// A spacer row follows every shelf, with its own layout object and no bottom
				// margin.
				TableRow tlRow2 = new TableRow(this);
				tlRow2.setBackgroundResource(R.drawable.test4);
				layout = new android.widget.TableLayout.LayoutParams(android.widget.TableLayout.LayoutParams.FILL_PARENT, android.widget.TableLayout.LayoutParams.WRAP_CONTENT, 2);
				layout.setMargins(0, 0, 0, 0);
				tlRow2.setLayoutParams(layout);
				if(hasInvisibleRows) tlRow2.setVisibility(View.GONE);
				bookTable.addView(tlRow2,layout);
			}
			// Stretching all columns spreads three covers evenly across the shelf width.
			bookTable.setStretchAllColumns(true);
		} else {
			// large screens: four covers per shelf
			for (int i = 0; i < 100; i++) {

				// Same shelf building with four covers per row, up to 100 passes. Empty cover
				// slots show a drawable instead of no bitmap, and no width-based sizing is
				// applied.
				TableRow tlRow = new TableRow(this);
				tlRow.setId(100 + i);
				// firstRow keeps the row index from the start of the pass, because the placeholder
				// block below can advance i.
				int firstRow = i;
				android.widget.TableLayout.LayoutParams layout = new android.widget.TableLayout.LayoutParams(
						android.widget.TableLayout.LayoutParams.FILL_PARENT,
						android.widget.TableLayout.LayoutParams.WRAP_CONTENT,
						2);
				Bitmap bit=null;
				// Slot (i*4)+j maps to bookList. For example, row 2 column 3 is book index 11.
				for (int j = 0; j < 4; j++) {
					System.out.println("array index " + (i * 4) + j);
					System.out.println("########### bookArray.size(): "+bookList.size());
					if (bookList.size() > (i * 4) + j) {

						Book tempBook = bookList
								.get((i * 4) + j);
						boolean onServer = false;
						for (int j2 = 0; j2 < pictureArray.size(); j2++) {
							if (pictureArray.get(j2).getBookId().equals(tempBook.getId())) {
								onServer = true;
								break;
							}
						}
						boolean reading = false;
						for (int j2 = 0; j2 < readingArray.size(); j2++) {
							Book book2 = readingArray.get(j2);
							if (book2.getId().equals(tempBook.getId())) {
								reading = true;
								break;
							}
						}

						String url_ = tempBook.getFileName();
						try {
							new URL(url_);
						} catch (MalformedURLException e1) {
							// the URL is only checked here, never opened
						}
						int tempId = -1;
						boolean networkAvailable=((iKitabApp) this
								.getApplication()).isNetworkAvailable();
						// Online with no stored cover, the slot shows the nopic drawable until a
						// picture arrives.
						if (networkAvailable && !onServer && !reading) {
							bit = BitmapFactory.decodeResource(this.getResources(),R.drawable.nopic);
							tempId = tempBook.getId();
						} else if (!reading && (!networkAvailable || onServer)) {
							int i2;
							for (i2 = 0; i2 < pictureIDlist.size(); i2++) {
								tempId = pictureIDlist.get(i2);
								if (tempId == tempBook.getId()) {
									break;
								}
							}
							if (i2 >= pictureIDlist.size()) {
								tempId = -1;
							}

							if (i2 != -1 && i2 < pictureIDlist.size()) {
								// If the matching index is past the end of pictureArray, the rest
								// of this row's slots are skipped.
								if (i2 >= pictureArray.size()) break;
								byte[] picture = pictureArray.get(i2).getPicture();
								bit = BitmapFactory.decodeStream(new ByteArrayInputStream(
										picture));
							}
							else
							{
								System.out.print("picture not found");
							}
						}
						if(tempId!=-1){
							ImageView image = new ImageView(this);
							image.setTag((i * 4) + j);
							image.setId(tempId);
							// Large screens use BookItemClickListener2 for taps, while the
							// long-press listener is the same as on normal screens.
							image.setOnClickListener(new BookItemClickListener2(this));
							image.setOnLongClickListener(new LibraryCoverLongClickListener(this));
							image.setImageBitmap(bit);
							android.widget.TableRow.LayoutParams layout3 = new android.widget.TableRow.LayoutParams();
							layout3.gravity = 81;// 81 makes image bottom-aligned
							image.setLayoutParams(layout3);
							tlRow.addView(image);
						}
						scrollBottom = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom();
					} else {
						// The 200-child cap stops adding views to a full table.
						if(bookTable.getChildCount()>200) break;
						// the first placeholder shelf is the current one, which keeps its covers
						if(!hasInvisibleRows){

							// Runs once, adding four shelves of four GONE views with id 9999999
							// and advancing i per shelf, like the normal-screen block.
							for(int k=0;k<4;k++) {
								System.out.println("created more books ########### one time entered");
								for(int _i2 = 0; _i2 < 4; _i2++) {
									ImageView image = new ImageView(this);
									image.setTag((i *4) + _i2);
									image.setId(9999999);

									image.setImageBitmap(bit);
									android.widget.TableRow.LayoutParams layout3 = new android.widget.TableRow.LayoutParams();
									layout3.gravity = 81;// 81 makes image bottom-aligned
									image.setLayoutParams(layout3);
									image.setVisibility(View.GONE);
									tlRow.addView(image);
								}
								i++;
								layout.setMargins(0, 0, 0, 25);
								tlRow.setBackgroundResource(R.drawable.test1);
								tlRow.setLayoutParams(layout);
								bookTable.addView(tlRow,layout);

								TableRow tlRow2 = new TableRow(this);
								tlRow2.setBackgroundResource(R.drawable.test4);
								layout = new android.widget.TableLayout.LayoutParams(android.widget.TableLayout.LayoutParams.FILL_PARENT, android.widget.TableLayout.LayoutParams.WRAP_CONTENT, 2);
								layout.setMargins(0, 0, 0, 0);
								tlRow2.setLayoutParams(layout);
								bookTable.addView(tlRow2,layout);
								tlRow = new TableRow(this);
							}
						}
						System.out.println("created more books ###########");
						System.out.println("adding new invisible row");
						// Unlike normal screens, every pass that runs out of books adds a full row
						// of four hidden views to the current shelf.
						for(int _i2 = 0; _i2 < 4; _i2++) {
							ImageView image = new ImageView(this);
							image.setTag((i *4) + _i2);
							image.setId(9999999);

							image.setImageBitmap(bit);
							android.widget.TableRow.LayoutParams layout3 = new android.widget.TableRow.LayoutParams();
							layout3.gravity = 81;// 81 makes image bottom-aligned
							image.setLayoutParams(layout3);
							image.setVisibility(View.GONE);
							System.out.println("adding invisible image per row");
							tlRow.addView(image);
						}
						hasInvisibleRows = true;
					}
					tlRow.setBackgroundResource(R.drawable.test1);
				}
				if(bookTable.getChildCount()>200) break;
				else if(i==97){
					// An arrow view tagged with the first slot of the next row. On pass 97 it
					// replaces the shelf only when the category's counter is not -1 and the
					// category is not "0".
					ImageView nextButton=new ImageView(this);
					nextButton.setTag(((firstRow+1) *4) +0);
					nextButton.setBackgroundResource(R.drawable.arrow1);
					android.widget.TableRow.LayoutParams layout3 = new android.widget.TableRow.LayoutParams();
					layout3.gravity = 17;// 17 centers the arrow
					nextButton.setLayoutParams(layout3);
					nextButton.setOnClickListener(new LibraryCategoryClickListener(this));
					int x=Integer.parseInt(((iKitabApp) this.getApplication()).getCategory());
					int totalBooksOnShelf = ((iKitabApp) this.getApplication()).getCounterAt(x);
					// Only then is the shelf row replaced by a new row holding the arrow alone,
					// with fresh layout params.
					if(totalBooksOnShelf!=-1&&x!=0){
						tlRow = new TableRow(this);
						tlRow.addView(nextButton);
						tlRow.setBackgroundResource(R.drawable.test1);
						layout = new android.widget.TableLayout.LayoutParams(
							android.widget.TableLayout.LayoutParams.FILL_PARENT,
							android.widget.TableLayout.LayoutParams.WRAP_CONTENT,
							2);
					}
				}
				layout.setMargins(0, 0, 0, 25);
				tlRow.setLayoutParams(layout);
				// After placeholders exist, this row is hidden like every later one, including an
				// arrow row.
				if(hasInvisibleRows) tlRow.setVisibility(View.GONE);
				bookTable.addView(tlRow,layout);
				TableRow tlRow2 = new TableRow(this);
				tlRow2.setBackgroundResource(R.drawable.test4);
				layout = new android.widget.TableLayout.LayoutParams(android.widget.TableLayout.LayoutParams.FILL_PARENT, android.widget.TableLayout.LayoutParams.WRAP_CONTENT, 2);
				layout.setMargins(0, 0, 0, 0);
				tlRow2.setLayoutParams(layout);
				if(hasInvisibleRows) tlRow2.setVisibility(View.GONE);
				bookTable.addView(tlRow2,layout);
			}

			bookTable.setStretchAllColumns(true);
		}
		int bookCount = (bookList.size()/3)+2;
		scrollOffset = 0;
		System.out.println("tl.getChildCount(): "+bookTable.getChildCount());
		// With more than ten table children, LibraryCoverLoader is posted to run after layout, and
		// the scroll bottom is read again.
		if(bookTable.getChildCount()>10) {
			libraryLayout.post(new LibraryCoverLoader(this));
            scrollBottom = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom();
 		}
		ShelfScrollListener scrollListener=new ShelfScrollListener(this);
		ScrollView lvv=(ScrollView) this.findViewById(R.id.scrollView1);

		// Scroll handling is registered through a touch listener that wraps the shelf scroll
		// listener.
		lvv.setOnTouchListener(new ScrollListenerRegistrar(this,lvv,scrollListener));

		System.out.println("end of create array of books " + bookList.size());

	}
	@Override
	protected void onStop() {
		super.onStop();
		releaseResources();
		System.out.println("onStop");
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean supRetVal = super.onCreateOptionsMenu(menu);
		if(!((iKitabApp) this.getApplication()).getArabicUi()){
		// Item ids 1 and 2 are what onOptionsItemSelected switches on. Arabic labels are passed
		// through ArabicNormalizer first.
		menu.add(0, 1, 0, getString(R.string.account_eng));
		menu.add(0, 2, 1, getString(R.string.change_pw_eng));
		}
		else{
			menu.add(0, 1, 0, ArabicNormalizer.normalize(getString(R.string.account)));
			menu.add(0, 2, 1, ArabicNormalizer.normalize(getString(R.string.change_pw)));

		}
		return supRetVal;
	}
	/**
	 * Builds each dialog once per id; showDialog reuses it afterwards, and onPrepareDialog resets
	 * the password fields of ids 5 and 26. Arabic and English ids come in pairs, e.g. 1/23, 4/25, 5/26,
	 * 19/40, 20/41, 44/45. An unknown id gives an empty AlertDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		// One builder is shared by most cases. Cases that fall through can reach a later case with
		// nothing set on it, because each English case only touches the builder when the UI is
		// English.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		Dialog dialog;
		// the English variants fall through to the Arabic case that follows them when the UI is Arabic
		switch (id) {
		case 1: {
			System.out.println("DIALOG_CONNECTION_FAILED_SYNC");
			TextView tv25 = new TextView(this);
			tv25.setText(ArabicNormalizer.normalize(getString(R.string.conn_sync_fail)));
			tv25.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.conn_fail)));
			builder.setView(tv25);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new NeutralDialogListener(this));
			dialog = builder.create();
			break;
		}
		// With an Arabic UI, id 29 continues into case 2 and yields the Arabic sync-error dialog.
		case 29: {
			System.out.println("DIALOG_CONNECTION_FAILED_SIGNOUT");
			TextView tv22 = new TextView(this);
			if(!((iKitabApp) this.getApplication()).getArabicUi()){
				tv22.setText(getString(R.string.check_conn_eng));
				tv22.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.conn_fail_eng));
				builder.setView(tv22);
				builder.setNegativeButton(getString(R.string.OK_string_eng), new RetryDialogListener(this));
				dialog = builder.create();
				break;
			}
		}
		case 2: {
			System.out.println("DIALOG_SYNC_WS_ERROR");
			TextView tv13 = new TextView(this);
			tv13.setText(ArabicNormalizer.normalize(getString(R.string.sync_error_trylater)));
			tv13.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.sync_error)));
			builder.setView(tv13);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new CloseDialogListener(this));
			dialog = builder.create();
			break;
		}
		// With an Arabic UI, id 38 continues into case 4 and yields the Arabic sign-out dialog.
		case 38: {
			System.out.println("DIALOG_PW_SAME");
			TextView tv29 = new TextView(this);
			if(!((iKitabApp) this.getApplication()).getArabicUi()){
				tv29.setText(getString(R.string.verify_old_pw_eng));
				tv29.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.password_change_fail_eng));
				builder.setView(tv29);
				builder.setNegativeButton(getString(R.string.OK_string_eng), new LibraryWarningListener(this));
				dialog = builder.create();
				break;
			}
		}
		// Uses its own builder, so nothing from an earlier case carries over.
		case 4: {
			AlertDialog.Builder builder9 = new AlertDialog.Builder(context);
			TextView tv11 = new TextView(this);
			String userName9 = ((iKitabApp) this.getApplication()).getCurrentUser().getEmail();
			tv11.setText(ArabicNormalizer.normalize(getString(R.string.signed_in_as))+"\n"+userName9);
			tv11.setGravity(Gravity.RIGHT);
			builder9.setTitle(ArabicNormalizer.normalize(getString(R.string.signout)));
			builder9.setView(tv11);
			builder9.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.Cancel_string)), new DismissDialogListener(this));
			builder9.setPositiveButton(ArabicNormalizer.normalize(getString(R.string.signout)), new SignOutListener(this));
			dialog = builder9.create();
			break;
		}
		case 25: {
			// A fresh builder replaces the shared one. With an Arabic UI, the case continues into
			// case 5 and builds the Arabic password form on it.
			builder = new AlertDialog.Builder(context);
			TextView tv40 = new TextView(this);
			String userName40 = ((iKitabApp) this.getApplication()).getCurrentUser().getEmail();
			if(!((iKitabApp) this.getApplication()).getArabicUi()){
				tv40.setText(ArabicNormalizer.normalize(getString(R.string.signed_in_as_eng))+"\n"+userName40);
				tv40.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.signout_eng));
				builder.setView(tv40);
				builder.setNegativeButton(getString(R.string.Cancel_string_eng), new DismissSignOutDialogListener(this));
				builder.setPositiveButton(getString(R.string.signout_eng), new SignOutForUserListener(this,userName40));
				dialog = builder.create();
				break;
			}
		}
		// The three EditTexts are given to ChangePasswordListener, which reads them on submit.
		// onPrepareDialog empties them before each reuse.
		case 5: {
			View v9 = activity.getLayoutInflater().inflate(R.layout.change_password, null);
			final EditText oldpw = (EditText) v9.findViewById(R.id.oldpw_ET);
			final EditText newpw = (EditText) v9.findViewById(R.id.newpw_ET);
			final EditText newpw2 = (EditText) v9.findViewById(R.id.newpw_ET2);
			oldpw.setHint(ArabicNormalizer.normalize(getString(R.string.old_pw)));
			newpw.setHint(ArabicNormalizer.normalize(getString(R.string.new_pw)));
			newpw2.setHint(ArabicNormalizer.normalize(getString(R.string.new_pw2)));
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.change_pw)));
			builder.setView(v9);
			System.out.println(" language is "+((iKitabApp) this.getApplication()).getArabicUi());
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.Cancel_string)), new DismissChangePasswordDialogListener(this));
			builder.setNeutralButton(ArabicNormalizer.normalize(getString(R.string.submit)), new ChangePasswordListener(this,oldpw,newpw,newpw2));
			dialog = builder.create();
			break;
		}
		case 6: {
			System.out.println("DIALOG_SIGNOUT_FAILED");
			TextView tv2 = new TextView(this);
			tv2.setText(ArabicNormalizer.normalize(getString(R.string.try_later)));
			tv2.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.singout_fail)));
			builder.setView(tv2);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new DialogDismissListener2(this));
			dialog = builder.create();
			break;
		}
		// Dialog 7 also stores itself in downloadProgressDialog, so progress can be updated
		// through that field.
		case 7:
            downloadProgressDialog = new ProgressDialog(this);
            downloadProgressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.download_in_progress)));
            downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadProgressDialog.setCancelable(false);
            dialog = downloadProgressDialog;
            break;
		case 8: {
			System.out.println("DIALOG_CONNECTION_FAILED_SIGNOUT");
			TextView tv23 = new TextView(this);
			tv23.setText(ArabicNormalizer.normalize(getString(R.string.check_conn)));
			tv23.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.conn_fail)));
			builder.setView(tv23);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new ConfirmDialogListener(this));
			dialog = builder.create();
			break;
		}
		// With an Arabic UI, id 31 continues into case 9, the Arabic connection-failed dialog.
		case 31: {
			System.out.println("DIALOG_SYNC_WS_ERROR");
			TextView tv20 = new TextView(this);
			if(!((iKitabApp) this.getApplication()).getArabicUi()){
				tv20.setText(getString(R.string.passwor_change_trylater_eng));
				tv20.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.password_change_fail_eng));
				builder.setView(tv20);
				builder.setNegativeButton(getString(R.string.OK_string_eng), new ResumeDialogListener(this));
				dialog = builder.create();
				break;
			}
		}
		case 9: {
			System.out.println("DIALOG_CONNECTION_FAILED_PASSWORD");
			TextView tv19 = new TextView(this);
			tv19.setText(ArabicNormalizer.normalize(getString(R.string.check_conn)));
			tv19.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.conn_fail)));
			builder.setView(tv19);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new RestartDialogListener(this));
			dialog = builder.create();
			break;
		}
		// With an Arabic UI, id 39 continues into case 10, the Arabic password-change failure.
		case 39: {
			System.out.println("DIALOG_SYNC_WS_EXPIRED");
			TextView tv14 = new TextView(this);
			if(!((iKitabApp) this.getApplication()).getArabicUi()){
				tv14.setText(ArabicNormalizer.normalize(getString(R.string.sync_error_expired_eng)));
				tv14.setGravity(Gravity.LEFT);
				builder.setTitle(ArabicNormalizer.normalize(getString(R.string.sync_error_eng)));
				builder.setView(tv14);
				builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string_eng)), new ReviewDialogListener(this));
				dialog = builder.create();
				break;
			}
		}
		case 10: {
			System.out.println("DIALOG_SYNC_WS_ERROR");
			TextView tv21 = new TextView(this);
			tv21.setText(ArabicNormalizer.normalize(getString(R.string.passwor_change_trylater)));
			tv21.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
			builder.setView(tv21);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new DeleteDialogListener(this));
			dialog = builder.create();
			break;
		}
		// With an Arabic UI, id 30 continues into case 11, the Arabic missing-fields dialog.
		case 30: {
			System.out.println("DIALOG_CONNECTION_FAILED_PASSWORD");
			TextView tv18 = new TextView(this);
			if(!((iKitabApp) this.getApplication()).getArabicUi()){
				tv18.setText(getString(R.string.check_conn_eng));
				tv18.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.conn_fail_eng));
				builder.setView(tv18);
				builder.setNegativeButton(getString(R.string.OK_string_eng), new HideDialogListener(this));
				dialog = builder.create();
				break;
			}
		}
		case 11: {
			System.out.println("DIALOG_MISSING_FIELDS");
			TextView tv17 = new TextView(this);
			tv17.setText(ArabicNormalizer.normalize(getString(R.string.enter_all_fields)));
			tv17.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.missing_fields)));
			builder.setView(tv17);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoginPromptDialogListener(this));
			dialog = builder.create();
			break;
		}
		// With an Arabic UI, id 32 continues into case 12.
		case 32: {
			System.out.println("DIALOG_MISSING_FIELDS");
			TextView tv16 = new TextView(this);
			if(!((iKitabApp) this.getApplication()).getArabicUi()){
				tv16.setText(getString(R.string.enter_all_fields_eng));
				tv16.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.missing_fields_eng));
				builder.setView(tv16);
				builder.setNegativeButton(getString(R.string.OK_string_eng), new BuyPromptDialogListener(this));
				dialog = builder.create();
				break;
			}
		}
		case 12: {
			System.out.println("DIALOG_PW_MISMATCH");
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_mismatch)));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new AccountPromptDialogListener(this));
			dialog = builder.create();
			break;
		}
		// With an Arabic UI, id 33 continues into case 13.
		case 33:
			System.out.println("DIALOG_PW_MISMATCH");
			if(!((iKitabApp) this.getApplication()).getArabicUi()){
				builder.setTitle(getString(R.string.password_mismatch_eng));
				builder.setNegativeButton(getString(R.string.OK_string_eng), new PurchasePromptDialogListener(this));
				dialog = builder.create();
				break;
			}
		case 13: {
			System.out.println("DIALOG_PW_TOO_SHORT");
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_too_short)));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new SubscribePromptDialogListener(this));
			dialog = builder.create();
			break;
		}
		// With an Arabic UI, id 34 continues into case 14.
		case 34:
			System.out.println("DIALOG_PW_TOO_SHORT");
			if(!((iKitabApp) this.getApplication()).getArabicUi()){
				builder.setTitle(getString(R.string.password_too_short_eng));
				builder.setNegativeButton(getString(R.string.OK_string_eng), new UpgradePromptDialogListener(this));
				dialog = builder.create();
				break;
			}
		case 14: {
			System.out.println("DIALOG_PW_SAME");
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_choose_new)));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new TrialPromptDialogListener(this));
			dialog = builder.create();
			break;
		}
		// With an Arabic UI, id 35 continues into case 15.
		case 35:
			System.out.println("DIALOG_PW_SAME");
			if(!((iKitabApp) this.getApplication()).getArabicUi()){
				builder.setTitle(getString(R.string.password_choose_new_eng));
				builder.setNegativeButton(getString(R.string.OK_string_eng), new RegisterPromptDialogListener(this));
				dialog = builder.create();
				break;
			}
		case 15: {
			System.out.println("DIALOG_PW_SAME");
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_success)));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new PromptDialogListener(this));
			dialog = builder.create();
			break;
		}
		// With an Arabic UI, id 36 continues into case 16.
		case 36:
			System.out.println("DIALOG_PW_SAME");
			if(!((iKitabApp) this.getApplication()).getArabicUi()){
				builder.setTitle(getString(R.string.password_change_success_eng));
				builder.setNegativeButton(getString(R.string.OK_string_eng), new ExitDialogListener(this));
				dialog = builder.create();
				break;
			}
		case 16: {
			System.out.println("DIALOG_PW_SAME");
			TextView tv26 = new TextView(this);
			tv26.setText(ArabicNormalizer.normalize(getString(R.string.passwor_change_trylater)));
			tv26.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
			builder.setView(tv26);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LibraryDialogNoOpListenerF(this));
			dialog = builder.create();
			break;
		}
		// With an Arabic UI, id 37 continues into case 17.
		case 37: {
			System.out.println("DIALOG_PW_SAME");
			TextView tv27 = new TextView(this);
			if(!((iKitabApp) this.getApplication()).getArabicUi()){
				tv27.setText(getString(R.string.passwor_change_trylater_eng));
				tv27.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.password_change_fail_eng));
				builder.setView(tv27);
				builder.setNegativeButton(getString(R.string.OK_string_eng), new LibraryDialogNoOpListenerG(this));
				dialog = builder.create();
				break;
			}
		}
		case 17: {
			System.out.println("DIALOG_PW_SAME");
			TextView tv28 = new TextView(this);
			tv28.setText(ArabicNormalizer.normalize(getString(R.string.verify_old_pw)));
			tv28.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
			builder.setView(tv28);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LibraryNoticeListener(this));
			dialog = builder.create();
			break;
		}
		// With an Arabic UI, id 24 continues into case 18, the Arabic expired-sync dialog.
		case 24: {
			System.out.println("DIALOG_SYNC_WS_ERROR_ENG");
			TextView tv12 = new TextView(this);
			if(!((iKitabApp) this.getApplication()).getArabicUi()){
				tv12.setText(getString(R.string.sync_error_trylater_eng));
				tv12.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.sync_error_eng));
				builder.setView(tv12);
				builder.setNegativeButton(getString(R.string.OK_string_eng), new SkipDialogListener(this));
				dialog = builder.create();
				break;
			}
		}
		case 18: {
			System.out.println("DIALOG_SYNC_WS_EXPIRED");
			TextView tv15 = new TextView(this);
			tv15.setText(ArabicNormalizer.normalize(getString(R.string.sync_error_expired)));
			tv15.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.sync_error)));
			builder.setView(tv15);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new OkDialogListener(this));
			dialog = builder.create();
			break;
		}
		// The positive button goes to DeviceRegistrationListener, the negative to
		// DialogNeutralListener2.
		case 19: {
			System.out.println("DIALOG_BOOK_A_BOOK lang: "+((iKitabApp) this.getApplication()).getArabicUi());
			TextView tv7 = new TextView(this);
			String userName3 = ((iKitabApp) this.getApplication()).getCurrentUser().getEmail();
			tv7.setText(ArabicNormalizer.normalize(getString(R.string.bookabook_text)));
			tv7.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.bookabook_title)));
			builder.setView(tv7);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.bookabook_neg)), new DialogNeutralListener2(this));
			builder.setPositiveButton(ArabicNormalizer.normalize(getString(R.string.bookabook_pos)), new DeviceRegistrationListener(this));
			dialog = builder.create();
			break;
		}
		case 20: {
			TextView tv5 = new TextView(this);
			String userName = ((iKitabApp) this.getApplication()).getCurrentUser().getEmail();
			tv5.setText(ArabicNormalizer.normalize(getString(R.string.ubookedbook_text)));
			tv5.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.ubookedbook_title)));
			builder.setView(tv5);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.ubookedbook_pos)), new LibraryNegativeNoOpListener(this));
			dialog = builder.create();
			break;
		}
		case 21: {
			TextView tv6 = new TextView(this);
			String userName2 = ((iKitabApp) this.getApplication()).getCurrentUser().getEmail();
			String rawText = getString(R.string.bookedbook_text);
			// bookingDays is read only when the dialog is first built. A later showDialog(21)
			// reuses the old text, because onPrepareDialog resets only ids 5 and 26.
			String within = " خلال "+bookingDays+"أيام";
			tv6.setText(ArabicNormalizer.normalize(rawText+within));
			tv6.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.bookedbook_title)));
			builder.setView(tv6);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.bookedbook_pos)), new LibraryDialogNoOpListenerB(this));
			dialog = builder.create();
			break;
		}
		case 22: {
			AlertDialog.Builder builder5 = new AlertDialog.Builder(context);
			TextView tv4 = new TextView(this);
			tv4.setText(ArabicNormalizer.normalize(getString(R.string.exceeded_booking_text)));
			tv4.setGravity(Gravity.RIGHT);
			builder5.setTitle(ArabicNormalizer.normalize(getString(R.string.exceeded_booking_title)));
			builder5.setView(tv4);
			builder5.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.exceeded_booking_pos)), new LibraryDialogNoOpListenerD(this));
			dialog = builder5.create();
			break;
		}
		case 23: {
			System.out.println("DIALOG_CONNECTION_FAILED_SYNC");
			TextView tv24 = new TextView(this);
			tv24.setText(getString(R.string.conn_sync_fail_eng));
			tv24.setGravity(Gravity.LEFT);
			builder.setTitle(getString(R.string.conn_fail_eng));
			builder.setView(tv24);
			builder.setNegativeButton(getString(R.string.OK_string_eng), new CancelDialogListener(this));
			dialog = builder.create();
			break;
		}
		// With an Arabic UI, id 26 continues into case 27. Case 27 then replaces the title and
		// view set here, giving the English sign-out failure dialog.
		case 26: {
			View v10 = activity.getLayoutInflater().inflate(R.layout.change_password, null);
			final EditText oldpw10 = (EditText) v10.findViewById(R.id.oldpw_ET);
			final EditText newpw10 = (EditText) v10.findViewById(R.id.newpw_ET);
			final EditText newpw10_2 = (EditText) v10.findViewById(R.id.newpw_ET2);
			oldpw10.setHint(getString(R.string.old_pw_eng));
			newpw10.setHint(getString(R.string.new_pw_eng));
			newpw10_2.setHint(getString(R.string.new_pw2_eng));
			builder.setTitle(getString(R.string.change_pw_eng));
			oldpw10.setGravity(Gravity.LEFT);
			newpw10.setGravity(Gravity.LEFT);
			newpw10_2.setGravity(Gravity.LEFT);
			builder.setView(v10);
			System.out.println(" language is "+((iKitabApp) this.getApplication()).getArabicUi());
			if(!((iKitabApp) this.getApplication()).getArabicUi()) {
				oldpw10.setHint(getString(R.string.old_pw_eng));
				newpw10.setHint(getString(R.string.new_pw_eng));
				newpw10_2.setHint(getString(R.string.new_pw2_eng));
				builder.setTitle(getString(R.string.change_pw_eng));
				builder.setView(v10);
				builder.setNegativeButton(getString(R.string.Cancel_string_eng), new DismissDeleteDialogListener(this));
				builder.setNeutralButton(getString(R.string.submit_eng), new PasswordChangeListener(this,oldpw10,newpw10,newpw10_2));
				dialog = builder.create();
				break;
			}
		}
		case 27: {
			System.out.println("DIALOG_SIGNOUT_FAILED");
			TextView tv = new TextView(this);
			tv.setText(getString(R.string.try_later_eng));
			tv.setGravity(Gravity.LEFT);
			builder.setTitle(getString(R.string.singout_fail_eng));
			builder.setView(tv);
			builder.setNegativeButton(getString(R.string.OK_string_eng), new DialogCancelListener2(this));
			dialog = builder.create();
			break;
		}
		// The English counterpart of dialog 7, also stored in downloadProgressDialog.
		case 28:
            downloadProgressDialog = new ProgressDialog(this);
            downloadProgressDialog.setMessage(getString(R.string.download_in_progress_eng));
            downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadProgressDialog.setCancelable(false);
            dialog = downloadProgressDialog;
            break;
		case 40: {
			System.out.println("DIALOG_BOOK_A_BOOK lang: "+((iKitabApp) this.getApplication()).getArabicUi());
			TextView tv10 = new TextView(this);
			String userName10 = ((iKitabApp) this.getApplication()).getCurrentUser().getEmail();
			tv10.setText(getString(R.string.bookabook_text_eng));
			tv10.setGravity(Gravity.LEFT);
			builder.setTitle(getString(R.string.bookabook_title_eng));
			builder.setView(tv10);
			builder.setNegativeButton(getString(R.string.bookabook_neg_eng), new LibraryPositiveNoOpListener(this));
			builder.setPositiveButton(getString(R.string.bookabook_pos_eng), new LibraryRetryListener(this));
			dialog = builder.create();
			break;
		}
		case 41: {
			TextView tv9 = new TextView(this);
			String userName5 = ((iKitabApp) this.getApplication()).getCurrentUser().getEmail();
			tv9.setText(getString(R.string.ubookedbook_text_eng));
			tv9.setGravity(Gravity.LEFT);
			builder.setTitle(getString(R.string.ubookedbook_title_eng));
			builder.setView(tv9);
			builder.setNegativeButton(getString(R.string.ubookedbook_pos_eng),  new LibraryDialogNoOpListenerA(this));
			dialog = builder.create();
			break;
		}
		case 42: {
			TextView tv8 = new TextView(this);
			String userName4 = ((iKitabApp) this.getApplication()).getCurrentUser().getEmail();
			// As with 21, the day count is fixed at first build and is not updated when the dialog
			// is shown again.
			tv8.setText(getString(R.string.bookedbook_text_eng)+" within "+bookingDays+" days.");
			tv8.setGravity(Gravity.LEFT);
			builder.setTitle(getString(R.string.bookedbook_title_eng));
			builder.setView(tv8);
			builder.setNegativeButton(getString(R.string.bookedbook_pos_eng),  new LibraryDialogNoOpListenerC(this));
			dialog = builder.create();
			break;
		}
		case 43: {
			AlertDialog.Builder builder4 = new AlertDialog.Builder(context);
			TextView tv3 = new TextView(this);
			tv3.setText(getString(R.string.exceeded_booking_text_eng));
			tv3.setGravity(Gravity.LEFT);
			builder4.setTitle(getString(R.string.exceeded_booking_title_eng));
			builder4.setView(tv3);
			builder4.setNegativeButton(getString(R.string.exceeded_booking_pos_eng), new LibraryDialogNoOpListenerE(this));
			dialog = builder4.create();
			break;
		}
		case 44: {
			AlertDialog.Builder builder44 = new AlertDialog.Builder(context);
			TextView tv44 = new TextView(this);
			tv44.setText(ArabicNormalizer.normalize(getString(R.string.successfully_booked)));
			tv44.setGravity(Gravity.RIGHT);
			builder44.setTitle(ArabicNormalizer.normalize(getString(R.string.successfully_booked_title)));
			builder44.setView(tv44);
			builder44.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new ReloadDialogListener(this));
			dialog = builder44.create();
			break;
		}
		case 45: {
			AlertDialog.Builder builder45 = new AlertDialog.Builder(context);
			TextView tv45 = new TextView(this);
			tv45.setText(ArabicNormalizer.normalize(getString(R.string.successfully_booked_eng)));
			tv45.setGravity(Gravity.RIGHT);
			builder45.setTitle(ArabicNormalizer.normalize(getString(R.string.successfully_booked_title_eng)));
			builder45.setView(tv45);
			builder45.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string_eng)), new SaveDialogListener(this));
			dialog = builder45.create();
			break;
		}
		// Unknown ids get an empty dialog from the shared builder.
		default:
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int idd = item.getItemId();

		switch (idd) {
		// Item 1 opens the sign-out dialog, 4 for Arabic or 25 for English.
		case 1:
			if (((iKitabApp) this.getApplication()).getArabicUi()) {

				showDialog(4);
			}
			else{

				showDialog(25);
			}

			return super.onOptionsItemSelected(item);


		// Item 2 opens the password dialog, 5 or 26, then falls through to the default return.
		case 2:
			if (((iKitabApp) this.getApplication()).getArabicUi()) {
				showDialog(5);
			}
			else{showDialog(26);}

		default:
			return super.onOptionsItemSelected(item);
		}


	}
}
