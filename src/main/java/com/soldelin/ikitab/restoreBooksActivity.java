/*
 * Shows the current user's archived books as a grid of cover buttons, and hosts the account and
 * password dialogs. onCreate reads the user id from the application object and clears leftover
 * unzipped book files. It then loads book rows and stored cover pictures from two local databases
 * into bookItems and pictureEntries, and fills a TableLayout with shelf rows of four buttons on
 * large or extra-large screens, or three otherwise. Covers are downloaded from each book's file
 * name as a URL; on large screens without a network they come from the stored pictures instead,
 * and downloads are saved back. Menu items open numbered dialogs built in onCreateDialog.
 */
package com.soldelin.ikitab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.arabic.text.ArabicNormalizer;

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

public class restoreBooksActivity extends Activity {
	public TableLayout bookTable;
	ArrayList loadedBooks = new ArrayList();
	String filesDirPath;
	String accountName;
	/**
	 * Holds the Bundle last passed to onSaveInstanceState; onRestoreInstanceState sets it back to
	 * null.
	 */
	private Bundle savedInstanceState;
	ImageView imageView;
	private PopupWindow popupWindow;
	private Context appContext;
	Activity activity;
	private String storageKey;
	View libraryView;
	private ProgressBar loadingBar;
	private Button optionButton;
	private Button hiddenButton;
	Dialog settingsDialog;
	ArchiveBookAdapter bookAdapter;
	BookCoverAdapter settingsHolder;
	/**
	 * Filled in step with pictureIds by loadPicturesFromDb, so the picture at index k belongs to
	 * the id at index k of pictureIds; the grid relies on this when looking up a cover by book id.
	 */
	private ArrayList pictureEntries = new ArrayList();
	private ArrayList pendingItems = new ArrayList();
	private ArrayList pendingIds = new ArrayList();
	private ArrayList pictureIds = new ArrayList();
	/**
	 * Filled by loadBooksFromDb; a book's position here becomes the tag of its grid button.
	 */
	ArrayList bookItems = new ArrayList();
	LibraryBookAdapter pictureAdapter;
	private boolean isFirstLoad = true;
	private int retryCount = 0;
	private boolean isActive = true;
	/**
	 * The open, sign-out and loading dialogs are created in onCreate so onPause and onDestroy can
	 * hide or dismiss them directly; downloadProgressDialog is only created when dialog 7 is
	 * built.
	 */
	private ProgressDialog openProgressDialog;
	ProgressDialog signOutProgressDialog;
	private ProgressDialog downloadProgressDialog;
	private ProgressDialog loadingProgressDialog;
	/**
	 * The null check lets onDestroy call this even when no popup window has been set.
	 */
	private void dismissPopup() {
		if (this.popupWindow != null)
			this.popupWindow.dismiss(); 
	}
	/**
	 * Reads every archived book row for accountName, builds a Book for each and appends it to
	 * bookItems; accountName must already be set, so onCreate calls this after reading the user.
	 */
	private void loadBooksFromDb(){
		ArchiveBookStore db = new ArchiveBookStore(this);
		db.openDatabase();
		Cursor c = db.queryBooksByUser(accountName);
		// The loop runs getCount times with moveToNext at the end of each pass; an empty result
		// gives a count of 0, so no row is read.
		c.moveToFirst();
		int bookCount = c.getCount();
		System.out.println("bookCount "+bookCount);
		for(int i = 0; i < bookCount; i ++){
			Integer bookId = c.getInt(c.getColumnIndex("id"));
			Integer bookVersion = null; // archiveBooks1 keeps no idautosub column
			String bookTitle = c.getString(c.getColumnIndex("title"));
			String bookAuthor = c.getString(c.getColumnIndex("author"));
			String bookPass = c.getString(c.getColumnIndex("password"));
			// If decryption throws, bookPass keeps the stored value and the book still loads.
			try {
				bookPass = PasswordCrypto.decrypt(bookPass);
			} catch(Exception e1) {
			    System.out.println("password simple crypto didn't work");
			    System.out.println("Exception: e1 "+e1.getMessage());
			    e1.printStackTrace();
			}
			// The file_name column is read into bookURL and the url column into bookFileName, and
			// they are passed to Book in that order.
			String bookURL = c.getString(c.getColumnIndex("file_name"));
			String coverImage = c.getString(c.getColumnIndex("cover_image"));			
			String date = c.getString(c.getColumnIndex("date"));
    		String bookFileName = c.getString(c.getColumnIndex("url"));
    		int isArabic = c.getInt(c.getColumnIndex("language"));
    		boolean isArabicBook;
    		// Only a stored language value of 1 marks the book as Arabic; any other value gives
    		// false.
    		if(isArabic == 1){
    			isArabicBook = true;
    		} else{
    			isArabicBook = false;
    		}
    		String bookFormat = c.getString(c.getColumnIndex("item_format"));
    		String category = c.getString(c.getColumnIndex("category"));
			
			// date format
    		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date bookDateAdded = null;
			try {
				bookDateAdded = sdf.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

    		
			// Integer.parseInt throws NumberFormatException on a null or non-numeric column, and
			// nothing here catches it, so one bad row ends the whole load.
			int lastPageAccessed = Integer.parseInt(c.getString(c.getColumnIndex("last_page_accessed")));
			int lastChapAccessed = Integer.parseInt(c.getString(c.getColumnIndex("last_chap_accessed")));
			// Boolean.parseBoolean gives true only for the text "true" in any case; null or any
			// other text gives false.
			Boolean bookIsResume = Boolean.parseBoolean(c.getString(c.getColumnIndex("is_resume")));
			String debugString = "$$$$$$$$$$$$$$$$$$$$$$$$$$$$ lastPageAccessed: "+lastPageAccessed+" lastChapAccessed: "+lastChapAccessed+" isresume: "+bookIsResume;
			System.out.println("output "+debugString);
			Book addBook = new Book(bookId, bookVersion, bookTitle, bookAuthor, bookPass, coverImage, bookDateAdded, isArabicBook, bookFormat, bookFileName, accountName, bookURL, category);
			addBook.setLastPage(lastPageAccessed);
			addBook.setLastChapter(lastChapAccessed);
			
			// is_resume sets the first selection state, but the check below can still select the
			// book: page 5 and chapter 2 select it even when is_resume is false, while page 1 or
			// chapter 0 leave the is_resume result in place.
			if(bookIsResume == true)
				addBook.select();
			else
				addBook.deselect();
			
			if(lastPageAccessed != 1 && lastChapAccessed != 0)
				{
					addBook.select();
				}
			bookItems.add(addBook);
			c.moveToNext();
		}
		// The cursor is closed before its database so no open cursor outlives the connection.
		c.close();
		db.closeDatabase();	
	}
	
	/**
	 * Loads the stored cover pictures for this user and the application's current category,
	 * appending each picture to pictureEntries and its id to pictureIds in the same order.
	 */
	private void loadPicturesFromDb(){
		PicDatabase db = new PicDatabase(this);
		db.open();
		// The category comes from the application's getCategory and is stored with each picture.
		String category = ((iKitabApp) getApplication()).getCategory();	
		Cursor c = db.queryByUserAndCategory(accountName, category);
		c.moveToFirst();
		int picCount = c.getCount();
		System.out.println("bookCount "+picCount);
		for(int i = 0; i < picCount; i ++){
			Integer id = c.getInt(c.getColumnIndex("id"));
    		String user_id = c.getString(c.getColumnIndex("user_id"));
    		byte[] bookPic = c.getBlob(c.getColumnIndex("pic"));
    		BookPicture pic = new BookPicture(id, user_id, bookPic, category);
    		pictureEntries.add(pic);
    		this.pictureIds.add(id);
			c.moveToNext();
		}
		c.close();	
		db.close();
	}
	

	/**
	 * Builds each dialog by numeric id: 1 and 2 sync failures, 4 sign-out confirmation, 5
	 * change-password form, 6 sign-out failure, 7 download progress, 8 and 9 connection failures,
	 * 10 and 16 password change failure, 11 to 14 and 17 password input errors, and 15 password
	 * change success. Any other id gets an empty AlertDialog. Each button gets its own listener
	 * object built with this activity.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder;
		AlertDialog alertDialog;
		LayoutInflater factory;
		View textEntryView;
		switch(id)
		{
		case 1:			
			builder = new AlertDialog.Builder(appContext);
			System.out.println("DIALOG_CONNECTION_FAILED_SYNC");
			TextView tv = new TextView(this);
			tv.setText(ArabicNormalizer.normalize(getString(R.string.conn_sync_fail)));
			tv.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.conn_fail)));
			builder.setView(tv);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new RestoreBooksDialogListenerC(this));
			alertDialog = builder.create();
			return alertDialog;
		case 2:			
			builder = new AlertDialog.Builder(appContext);
			System.out.println("DIALOG_SYNC_WS_ERROR");
			tv = new TextView(this);
			tv.setText(ArabicNormalizer.normalize(getString(R.string.sync_error_trylater)));
			tv.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.sync_error)));
			builder.setView(tv);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new RestoreBooksDialogListenerE(this));
			alertDialog = builder.create();
			return alertDialog;
		// The email is read when the dialog is first built; showDialog reuses a managed dialog for
		// the same id, so a later change of user is not shown here.
		case 4:			
			builder = new AlertDialog.Builder(appContext);
			tv = new TextView(this);
			String username = ((iKitabApp) getApplication()).getCurrentUser().getEmail();
			tv.setText(ArabicNormalizer.normalize(getString(R.string.signed_in_as)) + "\n" + username);
			tv.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.signout)));
			builder.setView(tv);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.Cancel_string)), new RestoreBooksDismissListenerE(this));
			builder.setPositiveButton(ArabicNormalizer.normalize(getString(R.string.signout)), new SignOutConfirmListener2(this, username));
			alertDialog = builder.create();
			return alertDialog;
		// The three EditText views are passed to the submit listener, which gets the same views
		// the user types into; onPrepareDialog empties them each time this dialog is shown.
		case 5:
			factory = activity.getLayoutInflater();
			textEntryView = factory.inflate(R.layout.change_password, null);
			EditText oldPassword = (EditText) textEntryView.findViewById(R.id.oldpw_ET);
			oldPassword.setHint(ArabicNormalizer.normalize(getString(R.string.old_pw)));
			EditText newPassword = (EditText) textEntryView.findViewById(R.id.newpw_ET);
			newPassword.setHint(ArabicNormalizer.normalize(getString(R.string.new_pw)));
			EditText newPassword2 = (EditText) textEntryView.findViewById(R.id.newpw_ET2);
			newPassword2.setHint(ArabicNormalizer.normalize(getString(R.string.new_pw2)));
			builder = new AlertDialog.Builder(appContext);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.change_pw)));
			builder.setView(textEntryView);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.Cancel_string)), new RestoreBooksDialogListenerA(this));
			builder.setNeutralButton(ArabicNormalizer.normalize(getString(R.string.submit)), new ChangePasswordClickListener3(this, oldPassword, newPassword, newPassword2));
			alertDialog = builder.create();
			return alertDialog;
		case 6:			
			builder = new AlertDialog.Builder(appContext);
			System.out.println("DIALOG_SIGNOUT_FAILED");
			tv = new TextView(this);
			tv.setText(ArabicNormalizer.normalize(getString(R.string.try_later)));
			tv.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.singout_fail)));
			builder.setView(tv);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new RestoreBooksDialogListenerB(this));
			alertDialog = builder.create();
			return alertDialog;
		// Horizontal style with cancel disabled, and kept in a field so other code can update its
		// progress while a download runs.
		case 7:
	         downloadProgressDialog = new ProgressDialog(this);
	         downloadProgressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.download_in_progress)));
	         downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	         downloadProgressDialog.setCancelable(false);
	         return downloadProgressDialog;
		case 8:			
			builder = new AlertDialog.Builder(appContext);
			System.out.println("DIALOG_CONNECTION_FAILED_SIGNOUT");
			tv = new TextView(this);
			tv.setText(ArabicNormalizer.normalize(getString(R.string.check_conn)));
			tv.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.conn_fail)));
			builder.setView(tv);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new RestoreBooksDialogListenerD(this));
			alertDialog = builder.create();
			return alertDialog;
		case 9:			
			builder = new AlertDialog.Builder(appContext);
			System.out.println("DIALOG_CONNECTION_FAILED_PASSWORD");
			tv = new TextView(this);
			tv.setText(ArabicNormalizer.normalize(getString(R.string.check_conn)));
			tv.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.conn_fail)));
			builder.setView(tv);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new RestoreBooksDismissListenerB(this));
			alertDialog = builder.create();
			return alertDialog;
		case 10:			
			builder = new AlertDialog.Builder(appContext);
			System.out.println("DIALOG_SYNC_WS_ERROR");
			tv = new TextView(this);
			tv.setText(ArabicNormalizer.normalize(getString(R.string.passwor_change_trylater)));
			tv.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
			builder.setView(tv);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new RestoreBooksDismissListenerA(this));
			alertDialog = builder.create();
			return alertDialog;
		case 11:			
			builder = new AlertDialog.Builder(appContext);
			System.out.println("DIALOG_MISSING_FIELDS");
			tv = new TextView(this);
			tv.setText(ArabicNormalizer.normalize(getString(R.string.enter_all_fields)));
			tv.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.missing_fields)));
			builder.setView(tv);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new RestoreBooksErrorDialogListenerA(this));
			alertDialog = builder.create();
			return alertDialog;
		case 12:			
			builder = new AlertDialog.Builder(appContext);
			System.out.println("DIALOG_PW_MISMATCH");
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_mismatch)));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new RestoreBooksErrorDialogListenerB(this));
			alertDialog = builder.create();
			return alertDialog;
		case 13:			
			builder = new AlertDialog.Builder(appContext);
			System.out.println("DIALOG_PW_TOO_SHORT");
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_too_short)));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new RestoreBooksErrorDialogListenerC(this));
			alertDialog = builder.create();
			return alertDialog;
		case 14:			
			builder = new AlertDialog.Builder(appContext);
			System.out.println("DIALOG_PW_SAME");
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_choose_new)));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new RestoreBooksErrorDialogListenerD(this));
			alertDialog = builder.create();
			return alertDialog;
		case 15:			
			builder = new AlertDialog.Builder(appContext);
			System.out.println("DIALOG_PW_SAME");
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_success)));
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new RestoreBooksDismissListenerC(this));
			alertDialog = builder.create();
			return alertDialog;
		case 16:			
			builder = new AlertDialog.Builder(appContext);
			System.out.println("DIALOG_PW_SAME");
			tv = new TextView(this);
			tv.setText(ArabicNormalizer.normalize(getString(R.string.passwor_change_trylater)));
			tv.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
			builder.setView(tv);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new RestoreBooksDismissListenerD(this));
			alertDialog = builder.create();
			return alertDialog;
		case 17:			
			builder = new AlertDialog.Builder(appContext);
			System.out.println("DIALOG_PW_SAME");
			tv = new TextView(this);
			tv.setText(ArabicNormalizer.normalize(getString(R.string.verify_old_pw)));
			tv.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
			builder.setView(tv);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new RestoreBooksErrorDialogListenerE(this));
			alertDialog = builder.create();
			return alertDialog;
		default:
			builder = new AlertDialog.Builder(appContext);
			alertDialog = builder.create();
			return alertDialog;
		}
	}	


	/** file deletion tool **/
	public boolean deleteRecursively(File path) {
	    if (path.exists()) {
	        File[] files = path.listFiles();
	        if (files == null) {
	            return true;
	        }
	        for(int i=0; i<files.length; i++) {
	            if (files[i].isDirectory()) {
	                deleteRecursively(files[i]);
	            }
	            else {
	                files[i].delete();
	            }
	        }
	    }
	    return( path.delete() );
	}

	/**
	 * The order matters: the user id is read before the loaders that query by it, and both loaders
	 * run before the adapters and grid that use their lists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		// retrieve account information
		BookInfo iUser = ((iKitabApp) 
				getApplication()).getCurrentUser();		
		// If getCurrentUser returns null, the exception is caught and accountName stays null.
		try{
			accountName = iUser.getUserId();
		}  catch(Exception e){
			System.out.println("############%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		}
		
	    // appContext and activity both refer to this activity and are used later by the dialog
	    // builders and listeners.
	    appContext = this;
	    activity = this;
	    libraryView = this.findViewById(R.id.lib_lin);
	    
	       openProgressDialog = new ProgressDialog(appContext);
	       openProgressDialog.setCancelable(false);
	         openProgressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.open_in_progress)));
	         
	            signOutProgressDialog = new ProgressDialog(appContext);
	            signOutProgressDialog.setCancelable(false);
	            signOutProgressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.signout_in_progress)));
	            
	    loadingProgressDialog = new ProgressDialog(appContext);
	    loadingProgressDialog.setCancelable(false);
	            loadingProgressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.loading_in_progress)));
	            
	    settingsDialog = new Dialog(appContext);
	    settingsDialog.setCancelable(false);
	    settingsDialog.setContentView(R.layout.library_settings);
		
	   
			this.loadingBar = ((ProgressBar)this.findViewById(R.id.progressBar1));
			storageKey = ((iKitabApp) getApplication()).getLocale();
			filesDirPath = getFilesDir().getAbsolutePath();
			System.out.println("filesDir: "+filesDirPath);
			// clear any leftover unzipped book files
			String fileName = filesDirPath+"/"+"BookUnZipDir";
			File dir = new File(fileName);
			if(dir.exists()){
				deleteRecursively(dir);
			}

			
			// The new Button is replaced at once by the layout's view; the hidden button gets a
			// click listener but stays GONE.
			hiddenButton = new Button(appContext);
			hiddenButton = (Button)findViewById(R.id.button5);
			hiddenButton.setOnClickListener(new RestoreBooksShowClickListener(this));
			hiddenButton.setVisibility(View.GONE);

			
			optionButton = new Button(appContext);
			optionButton = (Button)findViewById(R.id.button8);
			optionButton.setOnClickListener(new RestoreBooksFinishListener(this));
			
	
			loadBooksFromDb(); // retrieve books from db
			this.loadPicturesFromDb(); 				      
		
			bookAdapter = new ArchiveBookAdapter(this, R.layout.main, bookItems);
		    pictureAdapter = new LibraryBookAdapter(this, R.layout.main, pictureEntries);
		    
	        // screenLayout is read by reflection; if that fails, the fallback 1 masks to
	        // SCREENLAYOUT_SIZE_SMALL, so the three-column branch is used.
	        Configuration conf = getResources().getConfiguration();  
	        int screenType = 1; // fallback
	        try { 
	            Field f = conf.getClass().getDeclaredField("screenLayout"); 
	            screenType = f.getInt(conf);
	        } catch (Exception ex) {}  
	        screenType = screenType & Configuration.SCREENLAYOUT_SIZE_MASK; 
	        System.out.println("screenType: "+screenType);
		    
	        TableLayout.LayoutParams params;
		    if(screenType == Configuration.SCREENLAYOUT_SIZE_LARGE ||
		        	screenType == Configuration.SCREENLAYOUT_SIZE_XLARGE){ // large screen tablet
		        
		    	if(bookItems.size() != 0){
		    		bookTable = (TableLayout)findViewById(R.id.table);
				    // One shelf row per four books plus two, with at least eight rows: 10 books
				    // give 10/4+2 = 4, raised to 8 rows; 30 books give 7+2 = 9 rows. Rows past the
				    // last book stay as empty shelves.
				    int rows = bookItems.size()/4+2;
				    if(rows < 8)
				    	rows = 8;
					    for(int i=0; i < rows; i++ ){
					    	TableRow row1 = new TableRow(this); 	    	
					    	// Shelf rows get ids 100, 101 and so on, one per pass of the loop.
					    	row1.setId(i+100);
					    	params = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,2);
					    	Bitmap bitmap = null;
					    	for(int j = 0; j < 4; j++){
					    		// i*4 is computed first and j is then appended as text, so i=1,
					    		// j=2 prints "array index 42" rather than 6.
					    		System.out.println("array index "+i*4+j);
					    		bitmap = null;
					    		// The cell at row i and column j shows book i*4+j; for example,
					    		// row 2 column 3 is book 11, and cells past the end of bookItems
					    		// get no button.
					    		if(bookItems.size() > i*4+j){
				    				Book book = ((Book)bookItems.get(i*4+j));
				    				String bookFileName = book.getFileName();
				    				URL url = null;
									try {
										url = new URL(bookFileName);
									} catch (MalformedURLException e1) {
										e1.printStackTrace();
									}
				   					boolean connectionAvailable = ((iKitabApp)getApplication()).isNetworkAvailable();
				   					int buttonId;
				    				// Offline, the book id is searched for linearly in pictureIds;
				    				// a match sets buttonId to that id and picks the picture at
				    				// the same index, otherwise buttonId stays -1.
				    				if(!connectionAvailable){//retrieve picture from database
				    					// first find the associated picture
				    					int index;
				    					byte[] bookPic;
				    					buttonId = -1;
				    					for(index = 0; index < pictureIds.size(); index ++){
				    						int picId = ((Integer)pictureIds.get(index)).intValue();
				    						if( picId == book.getId()){
				    							buttonId = picId;
				    							break;
				    						}
				    					}
				    					// The loop only reaches pictureIds.size() when no id
				    					// matched, and then bitmap stays null.
				    					if(index == pictureIds.size()){
				    						System.out.print("picture not found");
				    					} else{
				    						BookPicture bookPicture = (BookPicture)pictureEntries.get(index);
					    					bookPic = (bookPicture).getPicture();  
					    					InputStream imageStream = new ByteArrayInputStream(bookPic);
					    					bitmap = BitmapFactory.decodeStream(imageStream);
				    					}
				    				}else { // download from internet, then store the picture locally
				    					buttonId = -1;
				    					try {
				    					    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				    					    connection.setDoInput(true);
				    					    connection.connect();
				    					    InputStream input = connection.getInputStream();
				    					    ByteArrayOutputStream stream = new ByteArrayOutputStream();
				    					    bitmap = BitmapFactory.decodeStream(input);
				    					    input.close();
				    					    connection.disconnect();
				    					    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				    					    byte[] bookPic = stream.toByteArray();
				    					    BookPicture bookPicture = new BookPicture(book.getId(), accountName, bookPic, book.getCategory());
				    					    // buttonId becomes the book id only after the download
				    					    // and compression succeed; any exception leaves it at
				    					    // -1.
				    					    buttonId = book.getId();
				    					    PicDatabase db = new PicDatabase(this);
				    					    db.open();
				    					    db.insertRecord(bookPicture);
				    					    System.out.println("insertbook");
				    					    pictureEntries.add(bookPicture);
				    					    libraryView.post(new NotifyListAdapterRunnable(this));
				    					    db.close();
				    						} catch (Exception e) {
				    							e.printStackTrace();
				    						}
				    				}
				    				// The tag holds the book's position in bookItems and the id
				    				// holds the book id or -1; the click listener is given this
				    				// activity.
				    				Button button = new Button(this);
									button.setTag(new Integer(i*4+j));
									button.setId(buttonId);
									button.setOnClickListener(new RemoveArchivedBookClickListener(this));
									button.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(bitmap), null, null);
									button.setText("\u0627\u0633\u062a\u0631\u062c\u0627\u0639");
									TableRow.LayoutParams buttonLayoutParams = new TableRow.LayoutParams();
									buttonLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
									button.setLayoutParams(buttonLayoutParams);
									row1.addView(button);
					    		}
						    	
							    row1.setBackgroundResource(R.drawable.test1);
						    	
							}
							// Each shelf row gets a 25 pixel bottom margin and is followed by a
							// spacer row with no margin.
							params.setMargins(0,0,0,25);				
							row1.setLayoutParams(params);
							bookTable.addView(row1, params);
							TableRow row2 = new TableRow(this); 
							row2.setBackgroundResource(R.drawable.test4);
							params = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,2);
							params.setMargins(0,0,0,0);				
							row2.setLayoutParams(params);
							bookTable.addView(row2, params);

						} // closing the for
					    // Stretching all columns spreads the buttons across the table width.
					    bookTable.setStretchAllColumns(true);	
		    	}
		        
		    } else{ //small screen, treat as mobile
		    	// Same shelf layout with three buttons per row, but covers are always downloaded
		    	// and not stored, and each button id is always the book id.
		    	if(bookItems.size() != 0){
		    		bookTable = (TableLayout)findViewById(R.id.table);
				    // 7 books give 7/3+2 = 4 rows, raised to the minimum of 8.
				    int rows = bookItems.size()/3+2;
				    if(rows < 8)
				    	rows = 8;
					    for(int i=0; i < rows; i++ ){
					    	TableRow row1 = new TableRow(this); 	    	
					    	row1.setId(i+100);
					    	params = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,2);
					    	Bitmap bitmap = null;
					    	for(int j = 0; j < 3; j++){
					    		// As above, i=2, j=1 prints "array index 61" because j is appended
					    		// as text.
					    		System.out.println("array index "+i*3+j);
					    		bitmap = null;
					    		if(bookItems.size() > i*3+j){
				    				Book book = ((Book)bookItems.get(i*3+j));
				    				String bookFileName = book.getFileName();
				    				URL url = null;
									try {
										url = new URL(bookFileName);
									} catch (MalformedURLException e1) {
										e1.printStackTrace();
									}
	
									try {
									    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
									    connection.setDoInput(true);
									    connection.connect();
									    InputStream input = connection.getInputStream();
									    bitmap = BitmapFactory.decodeStream(input);
									    input.close();
									    connection.disconnect();
									} catch (Exception e) {
										e.printStackTrace();
									}
				    				Button button = new Button(this);
									button.setTag(new Integer(i*3+j));
									button.setId(book.getId());
									button.setOnClickListener(new RemoveArchivedBookClickListener(this));
									button.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(bitmap), null, null);
									button.setText("add");
									TableRow.LayoutParams buttonLayoutParams = new TableRow.LayoutParams();
									buttonLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
									button.setLayoutParams(buttonLayoutParams);
									row1.addView(button);
					    		}
						    	
							    row1.setBackgroundResource(R.drawable.test1);
						    	
							}
							params.setMargins(0,0,0,25);				
							row1.setLayoutParams(params);
							bookTable.addView(row1, params);
							TableRow row2 = new TableRow(this); 
							row2.setBackgroundResource(R.drawable.test4);
							params = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,2);
							params.setMargins(0,0,0,0);				
							row2.setLayoutParams(params);
							bookTable.addView(row2, params);

						} // closing the for
					    bookTable.setStretchAllColumns(true);	
		    	
		        
		    }
		    }

			// The loading bar is hidden once the grid has been built.
			this.loadingBar.setVisibility(View.GONE);
			
			System.out.println("array of books "+loadedBooks.size());

	}
	/**
	 * Item ids 1 and 2 are the values matched in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 0, ArabicNormalizer.normalize(getString(R.string.account)));
		menu.add(0, 2, 1, ArabicNormalizer.normalize(getString(R.string.change_pw)));
		return result;
	}
	/**
	 * Dismisses the three progress dialogs created in onCreate so none stays attached to a
	 * destroyed window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissPopup();
	     releaseResources();
	     this.openProgressDialog.dismiss();
	     this.signOutProgressDialog.dismiss();
	     this.loadingProgressDialog.dismiss();
	     System.out.println("onDestroy");
	}
	/**
	 * Item 1 opens the sign-out dialog (4) and item 2 the change-password dialog (5).
	 */
	@Override
	  public boolean onOptionsItemSelected(MenuItem _item)
	  { 
	    switch (_item.getItemId())
	    {
	    case 1:
    		showDialog(4);
	    	return super.onOptionsItemSelected(_item);
	    case 2:
    		showDialog(5);
	    	return super.onOptionsItemSelected(_item);
	      }
	    return super.onOptionsItemSelected(_item);
	  }
	/**
	 * The open progress dialog is hidden rather than dismissed, so the same object can be shown
	 * again after the activity resumes.
	 */
	@Override
	protected void onPause() {
		System.out.println("onResume executed");
		System.out.println("onPause");
		super.onPause();
		releaseResources();
					this.openProgressDialog.hide();
		System.out.println("onPause executed ");
		System.out.println("onPause");
		

	}
	
	private void releaseResources() {
	}
	/**
	 * Managed dialogs are built once and reused, so the three password fields of dialog 5 are
	 * emptied before each showing so earlier input does not reappear.
	 */
	@Override
	protected void onPrepareDialog(int id,
			Dialog dialog) {
		switch(id)
		{ 	
		case 5:
			((EditText) dialog.findViewById(R.id.oldpw_ET)).setText("");
			((EditText) dialog.findViewById(R.id.newpw_ET)).setText("");
			((EditText) dialog.findViewById(R.id.newpw_ET2)).setText("");
		}
		}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	  {
	    super.onRestoreInstanceState(savedInstanceState);
	    this.savedInstanceState = null;
	  }
	/**
	 * Clears the table of contents, search and bookmark jump flags on the application object and
	 * removes leftover unzipped contents; filesDirPath is set in onCreate, which runs before the
	 * first onResume.
	 */
	@Override
	protected void onResume() {
		System.out.println("onResume");
			super.onResume();
			((iKitabApp) getApplication()).setTocJumpPending(false);
			((iKitabApp) getApplication()).setSearchJumpPending(false);
			((iKitabApp) getApplication()).setBookmarkJumpPending(false);
			// delete any leftover unzipped contents
			String fileName = filesDirPath+"/"+"BookUnZipDir";
			File dir = new File(fileName);
			if(dir.exists()){
				deleteRecursively(dir);
			}
		   System.out.println("onResume executed");

	}
	/**
	 * Keeps a reference to the outgoing Bundle in the savedInstanceState field after the framework
	 * has written its own state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	  {
	    super.onSaveInstanceState(outState);
	    this.savedInstanceState = outState;
	  }
	
	@Override
	protected void onStop() {
		super.onStop();
		releaseResources();
		System.out.println("onStop");

	}
}
