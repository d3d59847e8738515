/*
 * Runs the signed-in user's library screen. It reads the stored books and cover pictures for
 * category "00" from the local databases and lays them out as a shelf of cover images in
 * bookTable. When the network is up, it starts a sync that reconciles the stored books with the
 * web service's list. onCreate fills bookList and pictureList first, builds the shelf from them,
 * and only then calls performOrderBooks. syncBookList adds and removes books and then calls
 * downloadPictures, which fetches missing covers and ends in removeAllBooks and hideLoading; these
 * post the UI refresh runnables through libraryLayout. onActivityResult takes a returned book id
 * and either downloads that book's archive through DownloadBookTask or opens it on a new thread,
 * and most dialog ids come in pairs: a lower one with Arabic strings and a higher one with English
 * strings.
 */
package com.soldelin.ikitab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.e.pw.BookSyncClient;
import zip.util.archive.core.ZipArchive;
import zip.util.archive.error.ZipArchiveException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Keeps all library state in instance fields. Every helper runnable and listener created here is
 * constructed with this activity, which is how it reaches that state. Lifecycle callbacks reset or
 * clear parts of the state: BookUnZipDir on create and resume, the dialogs on destroy.
 */
public class iKitabMyLibrary extends Activity {

	/**
	 * Width in pixels of the default display, read once in onCreate. Covers get a 150 by 200
	 * minimum size when it is below 1000, and 270 by 350 from 1000 up.
	 */
	private int screenWidth;
	private int rowOffset;
	/**
	 * Set to the outState bundle in onSaveInstanceState and cleared to null in
	 * onRestoreInstanceState.
	 */
	private Bundle savedBundle;
	private boolean firstLoad;
	private boolean active;
	/**
	 * Becomes true at the first empty slot past the last book, once the four extra hidden shelf
	 * rows have been appended. Later empty slots in the same build then add only a single hidden
	 * placeholder each.
	 */
	private boolean moreBooksCreated;
	/**
	 * Stays true until syncBookList has finished both of its passes over the web list.
	 */
	private boolean syncPending = true;

	private Button firstButton;
	private Button libraryButton;
	private Button searchButton;
	private Button hiddenButton;
	private ProgressBar progressBar;
	
	// Child adapters for lists 
	LibraryBookAdapter pictureAdapter;	
	BookListAdapter3 bookListAdapter;
	// Book pictures array
	ArrayList<BookPicture> pictureList = new ArrayList<BookPicture>();
	/**
	 * Index i of bookList and index i of bookIdList describe the same book. loadBookedBooks and
	 * syncBookList append to both together, and syncBookList removes from both at the same index,
	 * so a change to one list must be made to the other.
	 */
	ArrayList<Book> bookList=new ArrayList<Book>();	//holds all the books
	/**
	 * syncBookList casts each entry to Book and treats this list as the full set of books the user
	 * should have. Local books whose ids are absent here are deleted.
	 */
	ArrayList webBookList=new ArrayList(); //holds books from the WebService
	// book ids that exists in the database 
	ArrayList bookIdList = new ArrayList();
	// picture ids that exists in the database 
	ArrayList pictureIdList = new ArrayList();
	private ArrayList unusedList = new ArrayList();
	/**
	 * Screen size class masked out of the configuration; it stays 1, the small class, if the
	 * reflective read fails. Large and extra-large select the four-wide shelf, and every other
	 * value selects the three-wide one.
	 */
	int screenType;
	Context context;
	Dialog settingsDialog;
	Dialog deleteDialog;
	Dialog searchDialog;
	View libraryLayout;
	boolean busy;
	boolean exitBlocked;
    boolean booksLoaded;
    boolean picturesLoaded;
    boolean syncFinished;
    
    Activity activity;
    String userId; // Used to retrieve the userid from ikitabApp
    public TableLayout bookTable;
	ProgressDialog openProgressDialog; // Opening progress dialog
	ProgressDialog signOutProgressDialog; // Sign out progress dialog
	ProgressDialog loadingProgressDialog; // Loading  progress dialog
    ProgressDialog syncProgressDialog; // Loading  progress dialog
    TextView titleText;
  	/**
  	 * Absolute path of the app's private files directory. Each book has its folder under
  	 * filesDir/userId, and the BookUnZipDir folder beneath filesDir is wiped on every create and
  	 * resume.
  	 */
  	String filesDir;
	/**
	 * Created by onCreateDialog for ids 7 and 24, so it stays null until one of those dialogs has
	 * been built.
	 */
	ProgressDialog downloadProgressDialog= null;
	// stores number of books in the Library
	private int bookCount;
	private boolean isReady=true;
	ImageView imageView;
	private PopupWindow popupWindow;
	/**
	 * Name handed to every BookDbAdapter opened here; onCreate takes it from the application's
	 * getLocale value.
	 */
	private String databaseName;
	private ScrollView scrollView;
	/**
	 * The book most recently resolved by onActivityResult from the returned book id.
	 */
	Book selectedBook;

	/**
	 * Returns the last path segment of a URL, stopping before any query string. The greedy prefix
	 * backs off to the last slash that is followed by characters other than slash or question
	 * mark. For "a/b/cover.jpg?s=1" the capture is "cover.jpg". A string with no slash does not
	 * match, so it comes back unchanged.
	 */
	public static String lastSegment(String Url)
    {
		return Url.replaceFirst(".*/([^/?]+).*", "$1");
    }

	/**
	 * Keeps paths built from book data inside a base folder. Both paths are made canonical, so "."
	 * and ".." segments and symbolic links are resolved before comparing. Appending the separator
	 * stops base "u1" from accepting "u10/x". If either path cannot be resolved the answer is
	 * false, and every caller here then skips the download, the folder or the open.
	 */
	private static boolean isInsideDirectory(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.equals(base) || target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Starts a DownloadBookTask for this activity, passing the URL first and the destination path
	 * second.
	 */
	final void downloadFile(String urlLocation,String path){
		new DownloadBookTask(iKitabMyLibrary.this).execute(urlLocation,
				path);
	}
	/**
	 * This function will take the package specified by sPath and extract its contents into the path specified by dPath
	 * @param sPath the Zipped file position
	 * @param dPath the extracted file position
	 * @param modal the password in order to extract the zipped file
	 * @return false when the archive did not extract; the caller then opens no reader
	 */
	
	final boolean unzipToDirectory(String sPath, String dPath,String modal){
		// Any earlier extraction at dPath is removed first, so files left by a previous book or a
		// partial run cannot mix with the new contents.
		File dir = new File(dPath);
		
		if(dir.exists())
			deleteRecursively(dir);
		
		ZipArchive zipArchive;
		try {
			zipArchive = new ZipArchive(sPath);
			
			// The password is only set for encrypted archives, so modal is ignored for a plain
			// one.
			if(zipArchive.isEncrypted())
				zipArchive.setPassword(modal);
			
			zipArchive.extractTo(dPath);
			return true;
		} catch (ZipArchiveException e) {
			// A wrong password or a damaged file: the archive is removed so the next tap downloads
			// it again, and the user is told instead of a reader opening on an empty folder.
			new File(sPath).delete();
			libraryLayout.post(new OpenFailedRunnable(this));
			return false;
		}
	
	}
	
	
	// Dialog containing the settings options
	private void populateSettingsList() {
		System.out.println("populateListView");
		// Five entries. When the Arabic interface is on, its labels overwrite the same five
		// indexes, so an entry keeps its position in either language and the one click listener
		// attached below serves both.
		String[] string_array = new String[] {
			"Sign Out",
			"Change Password",
			"Change Language",
			"Contact Us",
			"dismiss",
		};
		
		if(((iKitabApp)getApplication()).getArabicUi())
		{
			string_array[0] = "\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062e\u0631\u0648\u062c";
			string_array[1] = "\u062a\u063a\u064a\u064a\u0631 \u0643\u0644\u0645\u0629 \u0627\u0644\u0633\u0631";
			string_array[2] = "\u062a\u063a\u064a\u064a\u0631 \u0627\u0644\u0644\u063a\u0629";
			string_array[3] = "\u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0646\u0627";
			string_array[4] = "\u0631\u062c\u0648\u0639";
		}
		
		// Rows are drawn with R.layout.setting_layout. settingsDialog must already have its
		// content view set, as onCreate does just before calling this; otherwise the list lookup
		// finds nothing to attach the adapter to.
		ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this, R.layout.setting_layout, string_array);
		ListView lv = (ListView) settingsDialog.findViewById(R.id.listView1);
		lv.setAdapter(listAdapter);
		lv.setFadingEdgeLength(5);
		lv.setOnItemClickListener(new LibraryMenuClickListener2(this));
	}

	// Dialog containing the delete options for books
	private void populateDeleteList() {
		System.out.println("populateDeleteListView");
		// Three entries, kept in the same order when the Arabic labels replace them, with the
		// dismiss entry last. Like the settings list, this needs deleteDialog's content view to be
		// set first.
		String[] string_array = new String[] {
			"Delete Book from Library",
			"Inform support about a problem with the book",
			"dismiss",
		};

		if(((iKitabApp)getApplication()).getArabicUi())
		{
			string_array[0] = "\u062d\u0630\u0641 \u0627\u0644\u0643\u062a\u0627\u0628";
			string_array[1] = "\u0627\u0639\u0644\u0627\u0645 \u062f\u0627\u0631 \u0627\u0644\u0645\u062b\u0627\u0644 \u0639\u0646 \u062e\u0637\u0627 \u0641\u064a \u0647\u0630\u0627 \u0627\u0644\u0643\u062a\u0627\u0628";
			string_array[2] = "\u0631\u062c\u0648\u0639";
		}
		ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this, R.layout.setting_layout, string_array);
		ListView lv = (ListView) deleteDialog.findViewById(R.id.listView1);
		lv.setAdapter(listAdapter);
		lv.setFadingEdgeLength(5);
		lv.setOnItemClickListener(new LibraryBookClickListener2(this));
	}

	// Dialog containing the search options for books
		private void populateSearchList() {
			System.out.println("populateSearchListView");
			// Same pattern for the search dialog: three entries in a fixed order in both
			// languages, with the dismiss entry last.
			String[] string_array = new String[] {
				"Search for book in Library",
				"Search in books' content",
				"dismiss",
			};
			if(((iKitabApp)getApplication()).getArabicUi())
			{
				string_array[0] = "\u0628\u062d\u062b \u0639\u0646 \u0643\u062a\u0627\u0628 \u0641\u064a \u0627\u0644\u0645\u0643\u062a\u0628\u0629";
				string_array[1] = "\u0628\u062d\u062b \u0641\u064a \u0645\u0636\u0645\u0648\u0646 \u0627\u0644\u0643\u062a\u0628";
				string_array[2] = "\u0631\u062c\u0648\u0639";
			}
			
			ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this, R.layout.setting_layout, string_array);
			ListView lv = (ListView) searchDialog.findViewById(R.id.listView1);
			lv.setAdapter(listAdapter);
			lv.setFadingEdgeLength(5);
			lv.setOnItemClickListener(new SearchMenuClickListener2(this));
		}
	
	
		// Dismiss the popupWindow in the case of being open when screen is paused
	private void dismissPopup() {
		// Dismisses only when a popup exists; onDestroy calls this so a popup cannot outlive the
		// activity window.
		if (popupWindow != null) {
			popupWindow.dismiss();

		}
	}

	private void cleanup() {
		
	}

	// Loads the booked books into an ArrayList
	final void loadBookedBooks() {
		
		// Each call opens its own adapter on databaseName and closes it before returning, so no
		// connection is held between calls. Rows are appended to bookList and bookIdList and never
		// cleared here, so the caller decides whether the lists start empty.
		BookDbAdapter mbooks = new BookDbAdapter(this, databaseName);
		// Open the library database
		mbooks.open2();
		
		// Fetch all booked books for the user
		System.out.println("category: "+ "00");
		// The query reads only the category "00" rows for userId.
		Cursor mBooksCursor = mbooks.findBooksByCategory(userId,"00"); 
		// On an empty result moveToFirst returns false and count is 0, so the loop body never
		// reads the cursor.
		mBooksCursor.moveToFirst();
		
		// count holds the number of books in the library
		int count = mBooksCursor.getCount();
		// bookCount records the stored count at load time. It is private and is assigned only
		// here, so books added or removed later by syncBookList do not change it.
		bookCount = count;
		System.out.println("bookCount "+ count);
		for (int i = 0; i < count; i++) {
			// Read book properties from book cursor
			Integer id = mBooksCursor.getInt(mBooksCursor
					.getColumnIndex("id"));
			Integer idautosub = mBooksCursor.getInt(mBooksCursor
					.getColumnIndex("idautosub"));
			String title = mBooksCursor.getString(mBooksCursor
					.getColumnIndex("title"));
			String author = mBooksCursor.getString(mBooksCursor
					.getColumnIndex("author"));
			String password = mBooksCursor.getString(mBooksCursor
					.getColumnIndex("password"));
			String file_name = mBooksCursor.getString(mBooksCursor
					.getColumnIndex("file_name"));
			String cover_image = mBooksCursor.getString(mBooksCursor
					.getColumnIndex("cover_image"));
			String date = mBooksCursor.getString(mBooksCursor
					.getColumnIndex("date"));
			String url = mBooksCursor.getString(mBooksCursor
					.getColumnIndex("url"));

			int language = mBooksCursor.getInt(mBooksCursor
					.getColumnIndex("language"));
			String item_format = mBooksCursor.getString(mBooksCursor
					.getColumnIndex("item_format"));

			// A fresh formatter per row parses day/month/year text. A date that does not parse
			// leaves date2 null, and the Book is then built with a null date rather than the load
			// stopping.
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			Date date2 = null;
			try {
				date2 = df.parse(date);
			} catch (ParseException e) {

			}

			// Language 1 marks an Arabic book; any other value, including 0, counts as not Arabic.
			Boolean isArabic = (language == 1) ? true : false;
			// The page and chapter columns are read as text and parsed, so each must hold a
			// decimal integer. An empty or non-numeric value throws NumberFormatException and
			// stops the whole load partway through.
			int lastPageAccessed=Integer.parseInt(mBooksCursor
			.getString(mBooksCursor.getColumnIndex("last_page_accessed")));
			int lastChapAccessed=Integer.parseInt(mBooksCursor
			.getString(mBooksCursor.getColumnIndex("last_chap_accessed")));
			// is_resume is stored as 1 or 0.
			Boolean isresume=mBooksCursor
			.getInt(mBooksCursor.getColumnIndex("is_resume"))==1;
			
			String resumeInfo = "$$$$$$$$$$$$$$$$$$$$$$$$$$$$ lastPageAccessed: "+ lastPageAccessed + " lastChapAccessed: " + lastChapAccessed + " isresume: " + isresume;

			String category = mBooksCursor.getString(mBooksCursor
					.getColumnIndex("category"));
			// Create new book and add it to bookList
			Book book = new Book(id, idautosub, title, author,
								password, cover_image, date2, isArabic,
								item_format, url, userId, file_name, category);
			book.setLastPage(lastPageAccessed);
			book.setLastChapter(lastChapAccessed);
			// A book counts as selected when is_resume is 1, or when it has moved off the
			// start: page not 1 and chapter not 0. Example: page 5, chapter 2 is selected; page 1,
			// chapter 3 is not, unless is_resume says so.
			if(isresume)
				book.select();
			else
				book.deselect();
			if(lastPageAccessed!=1&&lastChapAccessed!=0){
				book.select();
			}
				
			// The id goes into bookIdList in the same step, which keeps the two lists
			// index-aligned.
			bookList.add(book);
			bookIdList.add(id);
			mBooksCursor.moveToNext();
		}
		mBooksCursor.close();
		mbooks.close();
	}
	
	private void loadPictures() {
		
		// Reads the stored cover pictures the same way: category "00" rows for this user, each
		// turned into a BookPicture with "00" as its last argument. The database is opened and
		// closed within the call.
		PicDatabase mPicDb = new PicDatabase(this);
		mPicDb.open();
		

		Cursor mPictureCursor = mPicDb.queryByUserAndCategory(this.userId,"00"); 
		mPictureCursor.moveToFirst();
		
		
		int count = mPictureCursor.getCount();
		System.out.println("bookCount "+ count);
		for (int i = 0; i < count; i++) {
			Integer id = mPictureCursor.getInt(mPictureCursor
					.getColumnIndex("id"));
			
			// This local userId shadows the field and holds the row's user_id column, which is
			// what the BookPicture receives.
			String userId = mPictureCursor.getString(mPictureCursor
					.getColumnIndex("user_id"));
			byte[] pic = mPictureCursor.getBlob(mPictureCursor
					.getColumnIndex("pic"));


			// Create new picture and add it to pictureList
			BookPicture picture = new BookPicture(id,userId,pic,"00");
			pictureList.add(picture);
			// The id is appended in the same step as the picture, so the k-th id belongs to the
			// k-th picture for everything loaded here. The shelf code in onCreate relies on this
			// when it finds a book id's position in pictureIdList and reads pictureList at that
			// same position.
			pictureIdList.add(id);
			mPictureCursor.moveToNext();
		}
		mPictureCursor.close();
		mPicDb.close();
		
	}
	
	// Hide Loading screen after onCreate executed
	public void hideLoading() {
		// The cover loader is posted to libraryLayout, so it runs later on the UI thread, while
		// the loading dialog is dismissed right away.
		libraryLayout.post(new MyLibraryCoverLoader(this));	
		loadingProgressDialog.dismiss();
	}

	/**
	 * The cover URL comes from getFileName. The file is saved under its last segment inside the
	 * book's folder, and the folder name is the item format without its extension.
	 */
	public void downloadCoverImage(Book book){
		String Url = book.getFileName();
		String myFile = lastSegment(book.getFileName());
		// The item format must contain a dot: lastIndexOf returns -1 otherwise, and substring(0,
		// -1) throws.
		String newFileName=book.getItemFormat().substring(0,
				book.getItemFormat().lastIndexOf("."));
		// Example: item format "novel.epub" and cover "a/b/front.png" give
		// filesDir/userId/novel/front.png.
		String filePath= filesDir+ "/"+userId+"/"+ newFileName+"/" +myFile;
		// A path that escapes the user's folder is skipped, and so is a cover already on disk, so
		// a cover is fetched at most once per folder.
		if (isInsideDirectory(filesDir+"/"+userId, filePath) && !new File(filePath).exists()){
		Thread t1= new Thread(new SaveSettingRunnable2(this, Url, filePath));
		t1.run();
		}
		
	}
	/**
	 * Deletes children depth first, then the directory itself. Only that last deletion decides the
	 * return value, so a nested file that could not be removed shows up as false when the still
	 * non-empty directory refuses to go.
	 */
	public boolean deleteRecursively(File dir) {
		if (dir.exists()) {
			File[] files = dir.listFiles();
			
			if(files == null)
				return true;
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteRecursively(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		return dir.delete();
	}
	/**
	 * Posts the task that hides the current cover images, then hideLoading posts the cover loader.
	 * Runnables posted to the same view run in the order posted, so the hide runs before the
	 * reload.
	 */
	public void removeAllBooks() {
		System.out.println("removeAllBooks");
		libraryLayout.post(new MyLibraryHideImagesTask(this));	
		hideLoading();
	}
	
	/**
	 * Without a network, the stored books and pictures are read from the databases and the offline
	 * notice is shown: dialog 1 for the Arabic interface, 19 for the English one. With a network,
	 * the sync is handed to a new thread with a BookSyncClient for this user, so this method
	 * returns while the sync runs.
	 */
	public void performOrderBooks(){
		System.out.println("performOrderBooksWebService");
		
		
		if (!((iKitabApp) getApplication()).isNetworkAvailable()) {
			loadBookedBooks();
			loadPictures();
			loadingProgressDialog.dismiss();
			
			if(((iKitabApp) getApplication()).getArabicUi())
			showDialog(1); //Connection failed sync
		else
			showDialog(19); //Connection failed sync
		}
		else
		{
			BookSyncClient bookSyncClient = new BookSyncClient(userId);
			Thread t1 = new Thread(new SyncBooksRunnable(this,bookSyncClient));
			t1.start();
		}
		
	}
	public void syncBookList()
	{
		
		// First pass: every book in the web list gets its folder and its cover. Any id not yet in
		// bookIdList is inserted into the database and appended to both book lists, and a refresh
		// is posted to the UI thread after each insert.
		for(int i=0;i<webBookList.size();i++){
			Book book = (Book) webBookList.get(i);
			String newFileName=book.getItemFormat().substring(0,
					book.getItemFormat().lastIndexOf("."));
			String filePath=filesDir+"/"+userId+"/"+newFileName;
			File dir = new File(filePath);
			// mkdirs runs only for a path that stays inside the user's folder and does not exist
			// yet.
			if(isInsideDirectory(filesDir+"/"+userId, filePath) && !dir.exists())
			{
				dir.mkdirs(); //create the book directory
			}

			downloadCoverImage(book);
			// create books not present in books set
			if (!bookIdList.contains(book.getId())) {
			BookDbAdapter mbooks = new BookDbAdapter(this, databaseName);
			mbooks.open2();
			mbooks.insertBook(book);
			bookList.add(book);
			bookIdList.add(book.getId());
			libraryLayout.post(new RefreshMainListRunnable(this));
			mbooks.close();
			}
			

		}

		
		// Second pass: a local id absent from the web list is removed from bookIdList, bookList
		// and the database. bookIdList.remove(i) takes the int index, not the value. Example:
		// local ids [3, 7, 9] and web ids [3, 9]. At i = 1 id 7 is removed and the lists become
		// [3, 9]; i drops to 0, and the next iteration checks i = 1, which now holds 9.
		for(int i=0;i<bookIdList.size();i++){
			// The unboxing cast needs each entry to be an Integer, which holds for the ids added
			// by loadBookedBooks and by the first pass.
			int bookId = (Integer) bookIdList.get(i);
			boolean bookExists = false;
			for(int k=0;k<webBookList.size();k++){
				Book book = (Book) webBookList.get(k);
				if(book.getId().intValue()==bookId){
					bookExists = true;
					break;
				}
			}
			if(!bookExists){
				// Remove Book
				bookIdList.remove(i);
				bookList.remove(i);
				BookDbAdapter mbooks = new BookDbAdapter(this, databaseName);
				mbooks.open2();
				mbooks.deleteBook(bookId,userId);
				libraryLayout.post(new RefreshListRunnable(this));
				mbooks.close();
				// the next book moved into index i
				i--;
			}
		}
		// syncPending is cleared before the covers are fetched. It therefore signals that the book
		// lists are reconciled, not that the covers are done.
		syncPending=false;
		downloadPictures();
	
	
	}
	/**
	 * For each book in bookList with no BookPicture of the same book id, downloads the cover from
	 * the book's getFileName URL. Each cover is stored in the picture database and appended to
	 * both picture lists, with a refresh posted after each one. Finally it hands over to
	 * removeAllBooks.
	 */
	public void downloadPictures()
	{
		System.out.println("downloadPictures");
		
		for(int w=0;w<bookList.size();w++)
		{
			
			Book book = bookList.get(w);
			boolean alreadyLoaded=false;
			int bookId=book.getId();
			// The scan does not stop at the first match; alreadyLoaded only records whether any
			// picture carries this book id.
			for(int k=0;k<pictureList.size();k++){
				if(pictureList.get(k).getBookId() == bookId)
				{
					System.out.println("alreadyLoaded");
					alreadyLoaded=true;
				}
				
			}
			if(!alreadyLoaded){
				System.out.println("not already loaded books");
				HttpURLConnection connection = null;
				String Url = book.getFileName();

				URL url = null;
				try {
	    			url = new URL(Url);
	    		} catch (MalformedURLException e) {
	    			System.out.println("MalformedURLException");
	    			// A malformed URL skips this book before any connection is opened, leaving
	    			// connection null.
	    			continue;

	    		} 
			    try {
			    	HttpURLConnection conn= (HttpURLConnection)url.openConnection();           
			        connection = conn;
			        conn.setDoInput(true);
			        conn.connect();

			       
			        InputStream i = conn.getInputStream();

			        // decodeStream returns null when the bytes are not a decodable image. The
			        // continue below is inside the try, so the finally block still disconnects.
			        Bitmap myBitmap =   BitmapFactory.decodeStream(i);
			        i.close();
			        if (myBitmap == null)
			        	continue;
					ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
					 
					// Re-encoding as PNG stores every cover in one format, whatever the server
					// sent. PNG is lossless, so the quality value 100 has no effect on the bytes.
					myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream); 
					byte[] byteArray = stream.toByteArray();
					

					System.out.println("getting picture with book id: "+book.getId());
	
					// The fourth argument is the book's notes value, in the position where
					// loadPictures passes "00".
					BookPicture picture = new BookPicture(book.getId(),userId,byteArray,book.getNotes());
				    PicDatabase mPicDb = new PicDatabase(this);
				    mPicDb.open();
				    mPicDb.insertRecord(picture);
		
					System.out.println("insertbook for pics");
					pictureList.add(picture);
					pictureIdList.add(book.getId());
					libraryLayout.post(new RefreshSecondListRunnable(this));
					mPicDb.close();
			    } catch (IOException e) {
			        System.out.println("IOException");
			    } finally {
			    	if (connection != null)
			    		connection.disconnect();
			    }
		    }
			
		}
	
		System.out.println("end downloadPictures");
		// Ends the sync chain by posting the cover reset and the cover reload.
		removeAllBooks();
		
	}
	
	@Override
	protected void onActivityResult(int resultType, int individual, Intent bundle) {
		// individual is the result code and bundle the returned intent. Only RESULT_OK is handled,
		// and the intent should carry a "bookid" extra; 0 is used when it is missing.
		System.out.println("onActivityResult called with resultCode: " + individual);
		if(individual==RESULT_OK){
			int bookId=bundle.getIntExtra("bookid", 0);
			System.out.println("bookid: "+bookId);
			Book book=new Book();
			// Determine which book was clicked using its unique id
			for ( int i=0 , u=bookList.size(); i<u; i++ ) {
				// obtain handle to object at index i
				book=bookList.get(i);
				if(bookId==book.getId()){
		    		break;
		    	}
			}
			selectedBook=book;

			// The archive path is filesDir/userId/<format without extension>/<format>, so item
			// format "novel.epub" gives filesDir/userId/novel/novel.epub. A path that resolves
			// outside the user's folder makes the method return without any message.
			String path=iKitabMyLibrary.this.filesDir+"/"+userId;
			String newName=book.getItemFormat().substring(0,
					book.getItemFormat().lastIndexOf("."));
			String newPath=path+"/"+newName+"/"+book.getItemFormat();
			if(!isInsideDirectory(path, newPath))
				return;
			//Check if the file already exists
			if(!new File(newPath).exists())
				{
				downloadFile(book.getUrl(),newPath);
				}
			else{
				openProgressDialog.show();
				Thread t1;
				t1 = new Thread(new OpenBookRunnable(this, newPath, book, path, newName));
				t1.start();
			}
			
			
		}
	}
	
	
	
	@Override
	public void onBackPressed(){
		  // Closes whichever of the three dialogs are showing, then sends the home screen intent
		  // instead of calling super. Back therefore leaves this activity alive in its task rather
		  // than finishing it.
		  System.out.println("onBackPressed");
		  if(deleteDialog.isShowing())
			  {
			  System.out.println("deleteDialog is showing");
			  deleteDialog.dismiss();
			  }
		  if(settingsDialog.isShowing())
		  {System.out.println("settingsDialog is showing");
		  settingsDialog.dismiss();}
		  if(syncProgressDialog.isShowing())
		  {syncProgressDialog.dismiss();}
		  Intent i = new Intent(Intent.ACTION_MAIN);
		  i.addCategory(Intent.CATEGORY_HOME);
		  i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		  startActivity(i);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Configuration config = getResources().getConfiguration();
		int screenLayout=1;
		screenType=1;
		try{
		 // screenLayout is read through reflection. If anything throws, screenLayout and
		 // screenType both keep their starting value of 1.
		 screenLayout = config.getClass().getDeclaredField("screenLayout").getInt(config);
		 screenType=screenLayout &      Configuration.SCREENLAYOUT_SIZE_MASK;
		}
		catch(Exception e){
			System.out.println("error screenLayout");
		}

		// Large and extra-large screens use R.layout.main and the four-wide shelf; every other
		// size uses main_normal and the three-wide shelf.
		if (screenType==Configuration.SCREENLAYOUT_SIZE_LARGE||screenType==Configuration.SCREENLAYOUT_SIZE_XLARGE)
			setContentView(R.layout.main);
		else
			setContentView(R.layout.main_normal);
		System.out.println("screenType: "+screenType);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		int screenHeight = size.y;
		firstLoad=true;
		active=false;
		picturesLoaded=false;
		moreBooksCreated=false;
		BookInfo bookInfo = ((iKitabApp)getApplication()).getCurrentUser();
		// If reading the user id throws, the catch leaves userId null and the rest of onCreate
		// still runs.
		try{
			userId = bookInfo.getUserId();
			
		}
		catch(Exception e){
        	System.out.println("############%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		}
		context = this;
		activity = this;
		busy=false;
		booksLoaded=false;
		syncFinished=false;
		libraryLayout = findViewById(R.id.lib_lin);
		// Each progress dialog is non-cancelable, so Back cannot close it while work runs.
		// onDestroy dismisses all four explicitly.
		openProgressDialog = new ProgressDialog(context);
		openProgressDialog.setCancelable(false);
		signOutProgressDialog = new ProgressDialog(context);
		signOutProgressDialog.setCancelable(false);
		loadingProgressDialog = new ProgressDialog(context);
		loadingProgressDialog.setCancelable(false);
	    syncProgressDialog = new ProgressDialog(context);
		syncProgressDialog.setCancelable(false);
		titleText = (TextView) findViewById(R.id.mylib_tv);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText( ArabicNormalizer.normalize(getString(R.string.my_lib)) );
		// The English strings replace the defaults only when the Arabic interface is off; in that
		// case the title text is set twice.
		if(!((iKitabApp) getApplication()).getArabicUi())
		{
			openProgressDialog.setMessage(getString(R.string.open_in_progress_eng));
			signOutProgressDialog.setMessage(getString(R.string.signout_in_progress_eng));
			loadingProgressDialog.setMessage(getString(R.string.loading_in_progress_eng));
			syncProgressDialog.setMessage(getString(R.string.loading_in_progress_eng));
			titleText.setText( ArabicNormalizer.normalize(getString(R.string.my_lib_eng)) );
			
		}
		
		// Create settings dialog and populate its list
		settingsDialog = new Dialog(context);
		settingsDialog.setCancelable(false);
		settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		settingsDialog.setContentView(R.layout.library_settings);
		populateSettingsList();
		scrollView= (ScrollView) findViewById(R.id.scrollView1);

		// Create delete dialog and populate its list
		deleteDialog = new Dialog(context);
		deleteDialog.setCancelable(false);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.setContentView(R.layout.library_settings);
		populateDeleteList();
		
		// Create search dialog and populate its list
				searchDialog = new Dialog(context);
				searchDialog.setCancelable(false);
				searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				searchDialog.setContentView(R.layout.library_settings);
				populateSearchList();
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);
		
		databaseName=((iKitabApp) getApplication()).getLocale();
		filesDir = getFilesDir().getAbsolutePath();
		// Leftover extraction output from an earlier session is removed before any book is opened;
		// onResume does the same on every return to this screen.
		String myPath = filesDir+"/"+ "BookUnZipDir";
		File file = new File(myPath);
		if(file.exists())
			deleteRecursively(file);
		firstButton = new Button(context);
		firstButton = (Button) findViewById(R.id.button5);
		firstButton.setOnClickListener(new MyLibraryDialogClickListener(iKitabMyLibrary.this));
		hiddenButton = new Button(context);
		hiddenButton = (Button) findViewById(R.id.button8);
		hiddenButton.setVisibility(View.GONE);
		hiddenButton.setOnClickListener(new RefreshClickListener(iKitabMyLibrary.this));
		libraryButton = new Button(context);
		libraryButton = (Button) findViewById(R.id.mylib);
		libraryButton.setBackgroundResource(R.drawable.gen_library);
		libraryButton.setOnClickListener(new FinishWithResultClickListener(iKitabMyLibrary.this));
		searchButton = new Button(context);
		searchButton = (Button) findViewById(R.id.search);
		searchButton.setOnClickListener(new ShowProgressDialogClickListener(iKitabMyLibrary.this));
			Spinner categorySpinner = (Spinner) findViewById(R.id.category_spinner);
		categorySpinner.setVisibility(View.GONE);

		bookList.clear();
		bookListAdapter = new BookListAdapter3(this,R.layout.main,bookList);
		
		pictureAdapter = new LibraryBookAdapter(this,R.layout.main,pictureList);
		System.out.println(" ikitabmylibrary addSyncBooksToMyLibrary");
		
		// Remove Books from library
		bookList.clear();
		// The adapter notification is posted, so it runs after onCreate returns, by which time
		// loadBookedBooks and loadPictures below have filled the lists.
		libraryLayout.post(new NotifyAdapterRunnable(this));
		loadBookedBooks();
		loadPictures();
	
		System.out.println("bookedBooksArray count: "+ bookList.size());

		
		System.out.println("screenLayout: "+screenLayout );
		System.out.println("screenType: "+screenType);
		bookTable = (TableLayout) findViewById(R.id.table);
		if (!(screenType==Configuration.SCREENLAYOUT_SIZE_LARGE||screenType==Configuration.SCREENLAYOUT_SIZE_XLARGE))
		{
		boolean netAvailable= ((iKitabApp) getApplication()).isNetworkAvailable();
		 bookTable = (TableLayout) findViewById(R.id.table);
		// Rows needed: one per three books plus two, but never fewer than eight. Example: 30 books
		// give 10 + 2 = 12 rows; 9 books give 3 + 2 = 5, raised to 8.
		int count = bookList.size()/3;
		int minRows=count+2;
		if(minRows<8)
		count=8;
		else
			count=minRows;
		
		// Each pass adds a shelf row with a 25-pixel bottom margin followed by an empty spacer
		// row, so bookTable gains at least two children per index.
		for (int i=0;i<count;i++)
		{
			TableRow row = new TableRow(this);
			row.setId(100+i);
			

			TableLayout.LayoutParams tableRowParams=new TableLayout.LayoutParams
			(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 2.0f);
			ImageView cover = null;
			Bitmap newBitmap=null;
			for (int j=0;j<3;j++)
			{
				
				System.out.println("array index "+i*3+j);
				// Slot index is i*3+j, so row 2, column 1 is book 7. A slot inside the list shows
				// that book's cover; slots past the end go to the placeholder branch further down.
				if(bookList.size()>(i*3+j)){
				Book book = bookList.get((i*3+j));
				boolean alreadyThere=false;
				for(int k=0; k<pictureList.size(); k++){
					
					if(pictureList.get(k).getBookId().intValue()==book.getId().intValue())
					{
						alreadyThere=true;
						break;
					}
				}
				
				int cover_num;
				
				String Url = book.getFileName();

				URL url = null;
				// A malformed cover URL leaves url null. The download branch then throws its own
				// IOException, and the book gets no picture from the network in this pass.
				try {
	    			url = new URL(Url);
	    		} catch (MalformedURLException e) {
	    			url=null;

	    		}
				
			    // A cover is downloaded only when the network is up and no stored picture has this
			    // book's id; otherwise the stored picture is looked up.
			    if(netAvailable&&!alreadyThere){
			    	// cover_num is set to the book id before the download starts, so the slot
			    	// still gets a clickable view even when the download fails.
			    	cover_num=book.getId();
			    	 try {
					    	if (url == null) throw new IOException("Cover URL is malformed");
					    	HttpURLConnection conn= (HttpURLConnection)url.openConnection();           
					        conn.setDoInput(true);
					        conn.connect();

					       
					        InputStream inputStream = conn.getInputStream();
					       
					        ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
							newBitmap =  BitmapFactory.decodeStream(inputStream);
							inputStream.close();
							conn.disconnect();
							if (newBitmap == null) throw new IOException("Cover image could not be decoded");
							newBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream); 

							byte[] byteArray = stream.toByteArray();
							
			
							BookPicture picture = new BookPicture(book.getId(),userId,byteArray,book.getNotes());
						    PicDatabase mPicDb = new PicDatabase(this);
						    mPicDb.open();
						    mPicDb.insertRecord(picture);
						
							System.out.println("insertbook for pics");
						    pictureList.add(picture);
						    System.out.println("picture loaded");
						    libraryLayout.post(new MyLibraryAdapterRefresher(this));	

							mPicDb.close();
			    } catch (IOException e) {
			        System.out.println("IOException");
			    }
			    }
			    else {
			    	// look up the cached picture of this book
			    	int k;
			    	cover_num=-1;
					for(k=0; k<pictureIdList.size(); k++){
				    	
						int temp_id= (Integer) pictureIdList.get(k);
						
						if(temp_id==book.getId())
						{
							cover_num=temp_id;
							break;
						}
					}
					if(k==-1){
						System.out.print("picture not found");
					}
					else if(k<pictureList.size())
					{
						byte[] byteArray =pictureList.get(k).getPicture();
						newBitmap= BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));
					}

			    }
			    
			    if(cover_num!=-1)
			    {
			    		
			    cover = new ImageView(this);
				// The tag holds the slot index and the view id holds the book id, both set before
				// the listeners are attached, so a handler given this view can recover its book.
				cover.setTag(i*3+j); // to find element I clicked on...
				cover.setId(cover_num);
				if (screenWidth<1000)
				{
					
					cover.setMinimumHeight(200);
					cover.setMinimumWidth(150);
				}
				else
				{
					
					cover.setMinimumHeight(350);
					cover.setMinimumWidth(270);
				}
				cover.setOnLongClickListener(new MyLibraryCoverLongClickListener(this));	
				cover.setOnClickListener(new MyLibraryBookClickListener(this));	
				cover.setImageBitmap(newBitmap);
				TableRow.LayoutParams params= new TableRow.LayoutParams();
				params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				cover.setLayoutParams(params);
				row.addView(cover); //I am literally creating the bookshelf. ImageView+Padding=Holes. 
			    }
				
			} // there are only 3 holes in my bookshelf, because I only want to fit in 3 books across the screen...
			else {
				
				System.out.println("created more books ###########");

				
				// The extra hidden rows are added to bookTable right away, ahead of the row still
				// being built for this index, together with their spacer rows.
				if(!moreBooksCreated)
				{
				row = new TableRow(this);
				
				for(int j2=0;j2<4;j2++)
				{
					for(int j3=0;j3<3;j3++)
					{
						
						ImageView cover2 = new ImageView(this);
						cover2.setTag(j*3+j3); // to find element I clicked on...
						cover2.setId(999999);
				
						cover2.setImageBitmap(newBitmap);
						TableRow.LayoutParams params= new TableRow.LayoutParams();
						params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
						cover2.setLayoutParams(params);
						cover2.setVisibility(View.GONE);
						row.addView(cover2);

					}
					
						tableRowParams.setMargins(0, 0, 0, 25);
						row.setBackgroundResource(R.drawable.test1);
						row.setLayoutParams(tableRowParams);
						// Adds the view to the layout
						bookTable.addView(row, tableRowParams);
						// I add the row to the bookTable here.
					
						
						TableRow nextRow3= new TableRow(this) ;
						nextRow3.setBackgroundResource(R.drawable.test4);
						
						tableRowParams = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 2.0f);
						tableRowParams.setMargins(0, 0, 0, 0);
						nextRow3.setLayoutParams(tableRowParams);
						
						// Adds the view to the layout
						bookTable.addView(nextRow3, tableRowParams);
						
						row = new TableRow(this);	
						
						j=j+1;
				
				}
				}
				moreBooksCreated=true;
				
			    // Every empty slot also adds one hidden placeholder view to the current row.
			    ImageView cover2 = new ImageView(this);
				cover2.setTag(j*3+i);
				cover2.setId(9999999);
				if (screenWidth<1000)
				{
					
					cover2.setMinimumHeight(200);
					cover2.setMinimumWidth(150);
				}
				else
				{
					
					cover2.setMinimumHeight(350);
					cover2.setMinimumWidth(270);
				}
				
				cover2.setImageBitmap(newBitmap);
				TableRow.LayoutParams params2= new TableRow.LayoutParams();
				params2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				cover2.setLayoutParams(params2);
				cover2.setVisibility(View.GONE);
				row.addView(cover2);
			
			}

			row.setBackgroundResource(R.drawable.test1);
		}
			
			tableRowParams.setMargins(0, 0, 0, 25);
			row.setLayoutParams(tableRowParams);
			// Adds the view to the layout
			bookTable.addView(row, tableRowParams);
			// I add the row to the bookTable here.
		
			
			TableRow nextRow= new TableRow(this);
			nextRow.setBackgroundResource(R.drawable.test4);
			
			tableRowParams = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 2.0f);
			tableRowParams.setMargins(0, 0, 0, 0);
			nextRow.setLayoutParams(tableRowParams);
			
			// Adds the view to the layout
			bookTable.addView(nextRow, tableRowParams);
			
		}
		
     // Stretching all columns spreads the covers in each row across the screen width.
     bookTable.setStretchAllColumns(true);
		
		
	}
		else
		{
			// Same row count rule with four books per row: 40 books give 10 + 2 = 12 rows; 12
			// books give 3 + 2 = 5, raised to 8.
			int count = bookList.size()/4;
			int minRows=count+2;
			if(minRows<8)
			count=8;
			else
				count=minRows;
			
			for (int i=0;i<count;i++)
			{
				TableRow row = new TableRow(this);
				row.setId(100+i);
				

				TableLayout.LayoutParams tableRowParams=new TableLayout.LayoutParams
				(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 2.0f);
				ImageView cover = null;
				Bitmap newBitmap=null;
				for (int j=0;j<4;j++)
				{
					
					System.out.println("array index "+i*4+j);
			if(bookList.size()>(i*4+j)){
					Book book = bookList.get((i*4+j));
					boolean alreadyThere=false;
					for(int k=0; k<pictureList.size(); k++){
						
						if(pictureList.get(k).getBookId().intValue()==book.getId().intValue())
						{
							alreadyThere=true;
							break;
						}
					}
					
					System.out.println("alreadythere: "+alreadyThere);
					
					String Url = book.getFileName();

					URL url = null;
					try {
		    			url = new URL(Url);
		    		} catch (MalformedURLException e) {
		    			url=null;
		    		}
					// Network availability is checked again for every slot in this branch.
					boolean netAvailable= ((iKitabApp) getApplication()).isNetworkAvailable();
					int cover_num;
					
				    if(netAvailable&&!alreadyThere){

				    	// The bundled nopic image is the starting bitmap, so a failed download or
				    	// decode still shows a placeholder cover. It is replaced only by a
				    	// successfully decoded image.
				    	newBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nopic);
				    	cover_num=book.getId();
				    	cover = new ImageView(this);
				    	try {
						    	if (url == null) throw new IOException("Cover URL is malformed");
						    	HttpURLConnection conn= (HttpURLConnection)url.openConnection();           
						        conn.setDoInput(true);
						        conn.connect();

						       
						        InputStream inputStream = conn.getInputStream();
						       
						        ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
								// Decoding into a separate variable keeps nopic in newBitmap when
								// decodeStream returns null.
								Bitmap downloaded = BitmapFactory.decodeStream(inputStream);
								inputStream.close();
								conn.disconnect();
								if (downloaded == null) throw new IOException("Cover image could not be decoded");
								newBitmap = downloaded;
								newBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream); 
								cover.setImageBitmap(newBitmap);
								byte[] byteArray = stream.toByteArray();
								
				
								BookPicture picture = new BookPicture(book.getId(),userId,byteArray,book.getNotes());
							    PicDatabase mPicDbhelper = new PicDatabase(this);
							    mPicDbhelper.open();
							    mPicDbhelper.insertRecord(picture);
								System.out.println("loaded book");
							    pictureList.add(picture);
							    
							    
							    libraryLayout.post(new NotifyLibraryChangedRunnable(this));	

								mPicDbhelper.close();
				    } catch (IOException e) {
				        System.out.println("IOException");
				    }
				    }
				    else {
				    	// look up the cached picture of this book
				    	int k;
				    	cover_num=-1;
						// Same position-based lookup as on the three-wide shelf; cover_num stays
						// -1 when the book id is not in pictureIdList.
						for(k=0; k<pictureIdList.size(); k++){
					    	
							int temp_id= (Integer) pictureIdList.get(k);
							
							if(temp_id==book.getId())
							{
								cover_num=temp_id;
								break;
							}
						}
						if(k==-1){
							System.out.print("picture not found");
						}
						else if(k<pictureList.size())
						{
							byte[] byteArray = pictureList.get(k).getPicture();
							newBitmap= BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));
						}

				    }
				    
				    // Covers on this shelf use the four-wide listeners and get no minimum size,
				    // unlike those on the three-wide shelf.
				    if(cover_num!=-1)
				    {
				    		
				    cover = new ImageView(this);
					cover.setTag(i*4+j); // to find element I clicked on...
					cover.setId(cover_num);
					
					cover.setOnLongClickListener(new ShowBookMenuOnLongClick(this));	
					cover.setOnClickListener(new OpenBookClickListener(this));	
					cover.setImageBitmap(newBitmap);
					TableRow.LayoutParams params= new TableRow.LayoutParams();
					params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
					cover.setLayoutParams(params);
					row.addView(cover); //I am literally creating the bookshelf. ImageView+Padding=Holes. 
				    }
					
				}
				else {
					
					if(!moreBooksCreated)
					{
					row = new TableRow(this);
					
					for(int j2=0;j2<4;j2++)
					{
						for(int j3=0;j3<3;j3++)
						{
							
							ImageView cover2 = new ImageView(this);
							cover2.setTag(j*3+j3); // to find element I clicked on...
							cover2.setId(999999);
					
							cover2.setImageBitmap(newBitmap);
							TableRow.LayoutParams params= new TableRow.LayoutParams();
							params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
							cover2.setLayoutParams(params);
							cover2.setVisibility(View.GONE);
							row.addView(cover2);

						}
						
							tableRowParams.setMargins(0, 0, 0, 25);
							row.setBackgroundResource(R.drawable.test1);
							row.setLayoutParams(tableRowParams);
							// Adds the view to the layout
							bookTable.addView(row, tableRowParams);
							// I add the row to the bookTable here.
						
							
							TableRow nextRow3= new TableRow(this) ;
							nextRow3.setBackgroundResource(R.drawable.test4);
							
							tableRowParams = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 2.0f);
							tableRowParams.setMargins(0, 0, 0, 0);
							nextRow3.setLayoutParams(tableRowParams);
							
							// Adds the view to the layout
							bookTable.addView(nextRow3, tableRowParams);
							
							row = new TableRow(this);	
							
							j=j+1;
					
					}
					}
					moreBooksCreated=true;
					
				    ImageView cover2 = new ImageView(this);
					cover2.setTag(j*3+i);
					cover2.setId(9999999);
					if (screenWidth<1000)
					{
						
						cover2.setMinimumHeight(200);
						cover2.setMinimumWidth(150);
					}
					else
					{
						
						cover2.setMinimumHeight(350);
						cover2.setMinimumWidth(270);
					}
					
					cover2.setImageBitmap(newBitmap);
					TableRow.LayoutParams params2= new TableRow.LayoutParams();
					params2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
					cover2.setLayoutParams(params2);
					cover2.setVisibility(View.GONE);
					row.addView(cover2);
				
				}

				row.setBackgroundResource(R.drawable.test1);
			}
				
				
				// A category arrow is offered three rows before the end; with the minimum of 8
				// rows that is index 5. It is placed in its own new row only when the app's
				// counter for the current category is not -1 and the category id is not 0.
				if (i== (count-3)){
					// put the category arrow in bookTable
					cover = new ImageView(this);
					cover.setTag((i+1)*4+0);
					cover.setBackgroundResource(R.drawable.arrow1);
					TableRow.LayoutParams params= new TableRow.LayoutParams();
					params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
					cover.setLayoutParams(params);
					cover.setOnLongClickListener(new ShowBookMenuOnLongClickAlt(this));	
					cover.setOnClickListener(new MyLibraryCategoryClickListener(this));	
					
		
					String categoryId= ((iKitabApp) getApplication()).getCategory();
					// getCategory must hold a decimal number; otherwise parseInt throws
					// NumberFormatException.
					int catId = Integer.parseInt(categoryId);
					int categoryCount = ((iKitabApp) getApplication()).getCounterAt(catId);
					if(categoryCount!=-1 && catId != 0){
						 row = new TableRow(this);	
							row.addView(cover);
							row.setBackgroundResource(R.drawable.test1);
							tableRowParams=new TableLayout.LayoutParams
							(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 2.0f);
						
					}
					
					
				}
				tableRowParams.setMargins(0, 0, 0, 25);
				row.setLayoutParams(tableRowParams);
				// Adds the view to the layout
				bookTable.addView(row, tableRowParams);
				// I add the row to the bookTable here.
			
				
				TableRow nextRow= new TableRow(this);
				nextRow.setBackgroundResource(R.drawable.test4);
				
				tableRowParams = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 2.0f);
				tableRowParams.setMargins(0, 0, 0, 0);
				nextRow.setLayoutParams(tableRowParams);
				
				// Adds the view to the layout
				bookTable.addView(nextRow, tableRowParams);
				
			}
			
	     bookTable.setStretchAllColumns(true);
		}

		int minRows=bookList.size()/3+2;
		rowOffset=0;
		
		// hideLoading posts the cover loader and closes the loading dialog. When a network is
		// present, the dialog is shown again just below for the duration of the sync.
		hideLoading();
		// Refresh books and modules. The sync thread starts only once the stored books are loaded
		// and shelved, so it neither adds them a second time nor changes bookList under the shelf.
		if (((iKitabApp) getApplication()).isNetworkAvailable()) {
			loadingProgressDialog.show();
			performOrderBooks();
		}
		System.out.println("end of create array of books " + bookList.size());
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds each managed dialog once per id. The activity caches it, later showDialog calls
		// reuse it, and onPrepareDialog is the hook for resetting it before a show. Most cases
		// configure the shared builder and call create once.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		Dialog dialog;

		switch (id) {

		// Ids 1 and 19 are the same offline-sync notice in Arabic and in English, and
		// performOrderBooks picks between them. Arabic message views are right-aligned; the
		// English ones are left-aligned.
		case 1: {
			System.out.println("DIALOG_CONNECTION_FAILED_SYNC");
			TextView text = new TextView(this);
			text.setText(ArabicNormalizer.normalize(getString(R.string.conn_sync_fail)));
			text.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.conn_fail)));
			builder.setView(text);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			dialog = builder.create();
			break;
		}
		// Ids 2 and 20 are the sync error notice, read from the sync_error_trylater strings.
		case 2: {
			System.out.println("DIALOG_SYNC_WS_ERROR");
			TextView text = new TextView(this);
			text.setText(ArabicNormalizer.normalize(getString(R.string.sync_error_trylater)));
			text.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.sync_error)));
			builder.setView(text);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			dialog = builder.create();
			break;
		}
		// Sign-out confirmation showing the current user's e-mail under the signed_in_as text.
		// getCurrentUser must return a user here, and the positive button goes to
		// SignOutClickListener.
		case 4: {
			
			TextView text = new TextView(this);
			String signedIn = ((iKitabApp)getApplication()).getCurrentUser().getEmail();
			text.setText(ArabicNormalizer.normalize(getString(R.string.signed_in_as))+"\n"+signedIn);
			
			text.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.signout)));
			builder.setView(text);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.Cancel_string)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

							/* User clicked Cancel, do nothing */
						}
					});
			builder.setPositiveButton(ArabicNormalizer.normalize(getString(R.string.signout)), new SignOutClickListener(iKitabMyLibrary.this));
			dialog = builder.create();
			break;
		}
		// The three password fields are handed to ChangePasswordClickListener together with the
		// activity and are wired to the neutral Submit button. onPrepareDialog clears them before
		// every show.
		case 5: {

			LayoutInflater inflater = activity.getLayoutInflater();
			View dialogLayout = inflater.inflate(R.layout.change_password, null);
			EditText Oldpw = (EditText)dialogLayout.findViewById(R.id.oldpw_ET);
			Oldpw.setHint(ArabicNormalizer.normalize(getString(R.string.old_pw)));
			EditText Newpw = (EditText)dialogLayout.findViewById(R.id.newpw_ET);
			Newpw.setHint(ArabicNormalizer.normalize(getString(R.string.new_pw)));
			EditText Newpw2 = (EditText)dialogLayout.findViewById(R.id.newpw_ET2);
			Newpw2.setHint(ArabicNormalizer.normalize(getString(R.string.new_pw2)));
			
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.change_pw)));
			
			builder.setView(dialogLayout);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.Cancel_string)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

							/* User clicked Cancel, do nothing */
						}
					});
			builder.setNeutralButton(ArabicNormalizer.normalize(getString(R.string.submit)),
					new ChangePasswordClickListener(iKitabMyLibrary.this,Oldpw,Newpw,Newpw2));

			dialog = builder.create();

			break;
		}
		case 22: {

			LayoutInflater inflater = activity.getLayoutInflater();
			View dialogLayout = inflater.inflate(R.layout.change_password, null);
			EditText Oldpw = (EditText)dialogLayout.findViewById(R.id.oldpw_ET);
			EditText Newpw = (EditText)dialogLayout.findViewById(R.id.newpw_ET);
			EditText Newpw2 = (EditText)dialogLayout.findViewById(R.id.newpw_ET2);
			Oldpw.setHint(getString(R.string.old_pw_eng));
			Newpw.setHint(getString(R.string.new_pw_eng));
			Newpw2.setHint(getString(R.string.new_pw2_eng));
			builder.setTitle(getString(R.string.change_pw_eng));
			Oldpw.setGravity(Gravity.LEFT);
	    	Newpw.setGravity(Gravity.LEFT);
	    	Newpw2.setGravity(Gravity.LEFT);
			builder.setView(dialogLayout);
	    	
			System.out.println(" language is "+ ((iKitabApp) getApplication()).getArabicUi());
			// Only with the English interface does this case build its dialog and break.
			if(!((iKitabApp) getApplication()).getArabicUi()){
	            Oldpw.setHint(getString(R.string.old_pw_eng));
				Newpw.setHint(getString(R.string.new_pw_eng));
				Newpw2.setHint(getString(R.string.new_pw2_eng));
				builder.setTitle(getString(R.string.change_pw_eng));
				builder.setView(dialogLayout);
				builder.setNegativeButton(getString(R.string.Cancel_string_eng),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

								/* User clicked Cancel, do nothing */
							}
						});
				builder.setNeutralButton(getString(R.string.submit_eng),
						new ChangePasswordWithTokenClickListener(iKitabMyLibrary.this,Oldpw,Newpw,Newpw2));

				dialog = builder.create();
				break;
			}
		}
		// with the Arabic UI the change password case falls through to the sign out failure dialog
        case 6: {
        	// Id 6 checks the interface language itself and builds either the English or the
        	// Arabic sign-out failure notice.
        	System.out.println("DIALOG_SIGNOUT_FAILED");
			
			// Button configuration
			TextView text = new TextView(this);
			 if(!((iKitabApp)getApplication()).getArabicUi()){
				 text.setText(getString(R.string.try_later_eng));
					
				    text.setGravity(Gravity.LEFT);
					builder.setTitle(getString(R.string.singout_fail_eng));
					builder.setView(text);
					builder.setNegativeButton(getString(R.string.OK_string_eng),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							});
					dialog = builder.create();
				
			 }
			 else
			 {text.setText(ArabicNormalizer.normalize(getString(R.string.try_later)));
				
			    text.setGravity(Gravity.RIGHT);
				builder.setTitle(ArabicNormalizer.normalize(getString(R.string.singout_fail)));
				builder.setView(text);
				builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
				dialog = builder.create();
			 }
			
		break;}
        
		// Ids 7 and 24 build the same horizontal, non-cancelable download dialog, with Arabic and
		// English text respectively. The dialog is also stored in downloadProgressDialog as well
		// as being returned.
		case 7:
	        downloadProgressDialog = new ProgressDialog(this);
	        downloadProgressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.download_in_progress)));
	        downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        downloadProgressDialog.setCancelable(false);
	        dialog = downloadProgressDialog;
	        break;
        
		// Ids 8 and 9 show the same check_conn text under the conn_fail title, logged for sign-out
		// and for password change; 25 and 26 are their English counterparts.
		case 8: {
        	System.out.println("DIALOG_CONNECTION_FAILED_SIGNOUT");
			
			TextView text2 = new TextView(this);
			text2.setText(ArabicNormalizer.normalize(getString(R.string.check_conn)));
		    text2.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.conn_fail)));
			builder.setView(text2);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			dialog = builder.create();
			break;
		}
				
		case 9: {
        	System.out.println("DIALOG_CONNECTION_FAILED_PASSWORD");
			
			TextView text3 = new TextView(this);
			text3.setText(ArabicNormalizer.normalize(getString(R.string.check_conn)));
		    text3.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.conn_fail)));
			builder.setView(text3);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			dialog = builder.create();
			break;
		}

		case 10: {
        	System.out.println("DIALOG_SYNC_WS_ERROR");
			
			TextView text4 = new TextView(this);
			text4.setText(ArabicNormalizer.normalize(getString(R.string.passwor_change_trylater)));
		    text4.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
			builder.setView(text4);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			dialog = builder.create();
			break;
		}

		case 11: {
	    	System.out.println("DIALOG_MISSING_FIELDS");
			
			TextView text13 = new TextView(this);
			text13.setText(ArabicNormalizer.normalize(getString(R.string.enter_all_fields)));
		    text13.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.missing_fields)));
			builder.setView(text13);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			dialog = builder.create();
			break;
		}

		// Title-only alerts with just an OK button: ids 12 to 15 and their English counterparts 29
		// to 32 have no body view.
		case 12: {
        	System.out.println("DIALOG_PW_MISMATCH");
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_mismatch)));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			dialog = builder.create();
			break;
		}

		case 13: {
        	System.out.println("DIALOG_PW_TOO_SHORT");
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_too_short)));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			dialog = builder.create();
			break;
		}

		case 14: {
        	System.out.println("DIALOG_PW_SAME");
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_choose_new)));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			dialog = builder.create();
			break;
		}

		case 15: {
        	System.out.println("DIALOG_PW_SAME");
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_success)));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			dialog = builder.create();
			break;
		}

		case 16: {
        	System.out.println("DIALOG_PW_SAME");
			
			TextView text6 = new TextView(this);
			text6.setText(ArabicNormalizer.normalize(getString(R.string.passwor_change_trylater)));
		    text6.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
			builder.setView(text6);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			dialog = builder.create();
			break;
		}

		// Ids 17 and 34 show the verify_old_pw text under the password_change_fail title.
		case 17: {
        	System.out.println("DIALOG_PW_SAME");
			
			TextView text8 = new TextView(this);
			text8.setText(ArabicNormalizer.normalize(getString(R.string.verify_old_pw)));
		    text8.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
			builder.setView(text8);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			dialog = builder.create();
			break;
		}

		// Ids 18 and 35 show the sync_error_expired text under the sync_error title.
		case 18: {
        	System.out.println("DIALOG_SYNC_WS_EXPIRED");
			
			TextView text5 = new TextView(this);
			text5.setText(ArabicNormalizer.normalize(getString(R.string.sync_error_expired)));
		    text5.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.sync_error)));
			builder.setView(text5);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			dialog = builder.create();
			break;
		}

		case 19: {
			System.out.println("DIALOG_CONNECTION_FAILED_SYNC");
			TextView text = new TextView(this);
			text.setText(getString(R.string.conn_sync_fail_eng));
			text.setGravity(Gravity.LEFT);
			builder.setTitle(getString(R.string.conn_fail_eng));
			builder.setView(text);
			builder.setNegativeButton(getString(R.string.OK_string_eng),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			dialog = builder.create();
			break;
		}

		case 20: {
			System.out.println("DIALOG_SYNC_WS_ERROR");
			TextView text = new TextView(this);
			text.setText(getString(R.string.sync_error_trylater_eng));
			text.setGravity(Gravity.LEFT);
			builder.setTitle(getString(R.string.sync_error_eng));
			builder.setView(text);
			builder.setNegativeButton(getString(R.string.OK_string_eng),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			dialog = builder.create();
			break;
		}
			
		// English sign-out confirmation, the counterpart of id 4. It uses SignOutClickListener2
		// for the positive button and an EmptyClickListener for Cancel.
		case 21: {
	        	
	        	TextView text14 = new TextView(this);
				String signedIn2 = ((iKitabApp)getApplication()).getCurrentUser().getEmail();
				text14.setText(getString(R.string.signed_in_as_eng)+"\n"+signedIn2);
				
				text14.setGravity(Gravity.RIGHT);
				builder.setTitle(getString(R.string.signout_eng));
				builder.setView(text14);
				builder.setNegativeButton(getString(R.string.Cancel_string_eng),
						new EmptyClickListener(this));
				
				builder.setPositiveButton(getString(R.string.signout_eng), new SignOutClickListener2(this));
				
				dialog = builder.create();
				break;
			}

	        // Id 23 is the English-only sign-out failure notice.
	        case 23: {
	        	System.out.println("DIALOG_SIGNOUT_FAILED");
				
				// Button configuration
				TextView text15 = new TextView(this);
				
					 text15.setText(getString(R.string.try_later_eng));
						
					    text15.setGravity(Gravity.LEFT);
						builder.setTitle(getString(R.string.singout_fail_eng));
						builder.setView(text15);
						builder.setNegativeButton(getString(R.string.OK_string_eng),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								});
						dialog = builder.create();
					
				break;
	        }
	        
			case 24:
		        downloadProgressDialog = new ProgressDialog(this);
		        
		        	 downloadProgressDialog.setMessage(getString(R.string.download_in_progress_eng));
		        downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		        downloadProgressDialog.setCancelable(false);
		        dialog = downloadProgressDialog;
		        break;
	        
			case 25: {
	        	System.out.println("DIALOG_CONNECTION_FAILED_SIGNOUT");
				
				// Button configuration
				 TextView text16 = new TextView(this);
				
					 text16.setText(getString(R.string.check_conn_eng));
						
					    text16.setGravity(Gravity.LEFT);
						builder.setTitle(getString(R.string.conn_fail_eng));
						builder.setView(text16);
						builder.setNegativeButton(getString(R.string.OK_string_eng),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								});
						dialog = builder.create();
				break;
			}
					
			case 26: {
	        	System.out.println("DIALOG_CONNECTION_FAILED_PASSWORD");
				
				// Button configuration
				 TextView text17 = new TextView(this);
				
					 text17.setText(getString(R.string.check_conn_eng));
						
					    text17.setGravity(Gravity.LEFT);
						builder.setTitle(getString(R.string.conn_fail_eng));
						builder.setView(text17);
						builder.setNegativeButton(getString(R.string.OK_string_eng),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								});
						dialog = builder.create();
				break;
			}
					
			case 27: {
	        	System.out.println("DIALOG_SYNC_WS_ERROR");
	        	
				// Button configuration
				 TextView text18 = new TextView(this);
				
					 text18.setText(getString(R.string.passwor_change_trylater_eng));
						
					    text18.setGravity(Gravity.LEFT);
						builder.setTitle(getString(R.string.password_change_fail_eng));
						builder.setView(text18);
						builder.setNegativeButton(getString(R.string.OK_string_eng),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								});
						dialog = builder.create();
				break;
			}

			case 28: {
		    	System.out.println("DIALOG_MISSING_FIELDS");
				
				TextView text19 = new TextView(this);
				text19.setText(getString(R.string.enter_all_fields_eng));
			    text19.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.missing_fields_eng));
				builder.setView(text19);
				builder.setNegativeButton(getString(R.string.OK_string_eng),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
				dialog = builder.create();
				break;
			}

			case 29: {
	        	System.out.println("DIALOG_PW_MISMATCH");
				builder.setTitle(getString(R.string.password_mismatch_eng));
				builder.setNegativeButton(getString(R.string.OK_string_eng),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
				dialog = builder.create();
				break;
			}

			case 30: {
	        	System.out.println("DIALOG_PW_TOO_SHORT");
				builder.setTitle(getString(R.string.password_too_short_eng));
				builder.setNegativeButton(getString(R.string.OK_string_eng),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
				dialog = builder.create();
				break;
			}

			case 31: {
	        	System.out.println("DIALOG_PW_SAME");
				builder.setTitle(getString(R.string.password_choose_new_eng));
				builder.setNegativeButton(getString(R.string.OK_string_eng),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
				dialog = builder.create();
				break;
			}

			case 32: {
	        	System.out.println("DIALOG_PW_SAME");
				builder.setTitle(getString(R.string.password_change_success_eng));
				builder.setNegativeButton(getString(R.string.OK_string_eng),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
				dialog = builder.create();
				break;
			}

			case 33: {
	        	System.out.println("DIALOG_PW_SAME");
				
				TextView text20 = new TextView(this);
				text20.setText(getString(R.string.passwor_change_trylater_eng));
			    text20.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.password_change_fail_eng));
				builder.setView(text20);
				builder.setNegativeButton(getString(R.string.OK_string_eng),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
				dialog = builder.create();
				break;
			}

			case 34: {
	        	System.out.println("DIALOG_PW_SAME");
				
				TextView text21 = new TextView(this);
				text21.setText(getString(R.string.verify_old_pw_eng));
			    text21.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.password_change_fail_eng));
				builder.setView(text21);
				builder.setNegativeButton(getString(R.string.OK_string_eng),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
				dialog = builder.create();
				break;
			}

			// Id 35 runs its English strings through ArabicNormalizer, as the Arabic cases do.
			case 35: {
	        	System.out.println("DIALOG_SYNC_WS_EXPIRED");
				
				TextView text22 = new TextView(this);
				text22.setText(ArabicNormalizer.normalize(getString(R.string.sync_error_expired_eng)));
			    text22.setGravity(Gravity.LEFT);
				builder.setTitle(ArabicNormalizer.normalize(getString(R.string.sync_error_eng)));
				builder.setView(text22);
				builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string_eng)),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
				dialog = builder.create();
				break;
			}

		// Any other id gets an empty alert from the shared builder, so showDialog with an unknown
		// id shows a blank dialog rather than throwing.
		default:

			dialog = builder.create();
			break;
		}
		return dialog;
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissPopup();
		cleanup();
		// All four progress dialogs are dismissed so none stays attached to the window of a
		// destroyed activity, which Android reports as a leaked window.
		openProgressDialog.dismiss();
		signOutProgressDialog.dismiss();
		loadingProgressDialog.dismiss();
		syncProgressDialog.dismiss();
		
		System.out.println("onDestroy");
	}

	@Override
	protected void onPause() {
		System.out.println("onResume executed");
		System.out.println("onPause");
		super.onPause();
		cleanup();
		// hide rather than dismiss keeps the same dialog object usable, and onActivityResult shows
		// it again when a book is opened.
		openProgressDialog.hide();
		
		System.out.println("onPause executed ");
		System.out.println("onPause");
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// onPrepareDialog runs before every show of a managed dialog, so the cached
		// change-password dialog, id 5, starts with empty fields each time.
		if(id==5){
		EditText et2 = (EditText) dialog.findViewById(R.id.oldpw_ET);
        et2.setText("");
      	EditText et3 = (EditText) dialog.findViewById(R.id.newpw_ET);
          et3.setText("");
          EditText et4 = (EditText) dialog.findViewById(R.id.newpw_ET2);
          et4.setText("");
		}
		
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// After a restore, savedBundle is null until the next onSaveInstanceState.
		savedBundle = null;
	}
	 
	 @Override
	 protected void onResume() {
		 
		  System.out.println("onResume");  
		   
		// Returning to the library clears the application's pending jumps for table of contents,
		// search and bookmarks, and removes BookUnZipDir again.
		super.onResume();
		((iKitabApp) getApplication()).setTocJumpPending(false);
		((iKitabApp) getApplication()).setSearchJumpPending(false);
		((iKitabApp) getApplication()).setBookmarkJumpPending(false);
		String myPath = filesDir+"/"+ "BookUnZipDir";
		File file = new File(myPath);
		if(file.exists())
			deleteRecursively(file);
		System.out.println("onResume executed");
        
	}

	@Override
protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps a reference to the bundle the framework is about to save; nothing is added to it
		// here.
		savedBundle = outState;
}

	@Override
	protected void onStop() {
		super.onStop();
		cleanup();
		System.out.println("onStop");
	}


}
