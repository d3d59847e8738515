/*
 * Shows the books of one fixed library, read from a local BookStore, as a table of cover images
 * with three per row. onCreate calls loadBooks to fill books and bookIds, then builds the table.
 * For each book it opens the file name as a URL and decodes the HTTP response into the cover
 * bitmap, all synchronously on the calling thread. Each image view is tagged with its index into
 * books. The class also builds numbered alert and progress dialogs in onCreateDialog, deletes the
 * BookUnZipDir folder under the files directory on create and on resume, and returns to iKitab on
 * back.
 */
package com.soldelin.ikitab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.arabic.text.ArabicNormalizer;
import zip.util.archive.core.ZipArchive;
import zip.util.archive.error.ZipArchiveException;

public class sampleBooksActivity extends Activity {
	
	/**
	 * Filled in cursor order by loadBooks. The position of a book in this list is the tag on its
	 * cover image.
	 */
	ArrayList<Book> books = new ArrayList<Book>();
	private ArrayList bookCovers = new ArrayList();
	/**
	 * Receives each book id in the same order as books.
	 */
	private ArrayList bookIds = new ArrayList();
	
	private BookCoverAdapter adapter;
	
	private Bundle savedState;
	private ProgressBar progressBar;

	private int pendingCount=0;
	

	public TableLayout bookTable;
	
	
	View libraryLayout;

	Context context;
	Activity activity;
	
	private PopupWindow popup;
	ProgressDialog openProgress;
	ProgressDialog downloadProgress;
	// accessed by the sign-out runnables
	ProgressDialog signoutProgress;
	

	private boolean firstLaunch=true;

	Book pendingEntry;

	String filesDirPath;
	String libraryId;
	private String userId;
	
	public static String fileNameFromUrl(String url) {
		// Parse with regular expression
		return url.replaceFirst(".*/([^/?]+).*", "$1");
	}
	
	private void dismissPopup(){
        if (popup != null){
            popup.dismiss();
        }
	}
	
	/**
	 * Hands both paths to a new BookDownloadTask through execute and returns without waiting for
	 * it.
	 */
	final void startDownload(String urlInput, String output) {
		new BookDownloadTask(this).execute(urlInput,output);
	}
	
	/**
	 * Any existing output is deleted first, so extraction starts from an empty target. The
	 * password is applied only when the archive reports encryption. A ZipArchiveException is
	 * printed and swallowed, so the caller gets no sign of failure.
	 */
	final void downloadAndUnzip(String urlInput, String output,String password) {
		File dumbFile = new File(output);
		if (dumbFile.exists()){
			deleteRecursive(dumbFile);
		}
		ZipArchive bookZip;
		try {
			bookZip = new ZipArchive(urlInput);
			if(bookZip.isEncrypted())
				bookZip.setPassword(password);
			bookZip.extractTo(output);
		} catch (ZipArchiveException e) {
			e.printStackTrace();
		}
	}
	
	
	private void cleanup(){
	}
	

	/**
	 * Appends to books and bookIds rather than replacing them, so every call adds another copy of
	 * the library's rows. The store is opened with userId and queried by libraryId, and both the
	 * cursor and the store are closed at the end.
	 */
	private void loadBooks() {
		
		BookStore store = new BookStore(this, userId);
		store.open();
		Cursor cursor = store.getBooksByUser(libraryId);
		// With an empty cursor the count is 0 and the loop reads nothing, so the position of the
		// cursor never matters.
		cursor.moveToFirst();
	
		int bookCount = cursor.getCount();
	
		for (int i = 0; i < bookCount; i++) {
			Integer id = cursor.getInt(cursor.getColumnIndex("id"));
			Integer idAutoSub = cursor.getInt(cursor
					.getColumnIndex("idautosub"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String author = cursor.getString(cursor.getColumnIndex("author"));
			String password = cursor.getString(cursor
					.getColumnIndex("password"));
			try {
				// When decryption throws, password keeps the stored column text unchanged and the
				// book is still added.
				password = PasswordCrypto.decrypt(password);
			} catch (Exception e1) {

				System.out.println("password simple crypto didn't work");
				System.out.println("Exception: e1 " + e1.getMessage());
				e1.printStackTrace();
			}
			String fileName = cursor.getString(cursor
					.getColumnIndex("file_name"));
			String coverImage = cursor.getString(cursor
					.getColumnIndex("cover_image"));
			String date = cursor.getString(cursor.getColumnIndex("date"));
			String locationUrl = cursor.getString(cursor.getColumnIndex("url"));
			Integer language = cursor.getInt(cursor.getColumnIndex("language"));
			String itemFormat = cursor.getString(cursor
					.getColumnIndex("item_format"));

			// construct the proper type of date
			DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			// Stays null when the text does not parse as day/month/four-digit-year.
			Date bookDate = null;
			try {
				bookDate = df.parse(date);

			} catch (ParseException pe) {
				pe.printStackTrace();
			}

			Book book = null;
	
			boolean lang = false;
			// Only a stored value of 1 gives true. Zero, any other number, and a null column
			// (which getInt typically reads as 0) all give false.
			if (language == 1)
				lang = true;
	
			book = new Book(id, idAutoSub, title, author, password, coverImage,
					bookDate, lang, itemFormat, locationUrl, libraryId,
					fileName, "00");
			books.add(book);
			bookIds.add(id);
			cursor.moveToNext();
		}
	
		cursor.close();
	
		store.close();
	}
	
	
	/**
	 * Deletes files and subfolders depth-first, then the node itself, and returns only the result
	 * of that last delete. Results for children are ignored. A missing path skips to delete, which
	 * returns false. When listFiles returns null, as for a plain file, the method returns true at
	 * once without deleting anything.
	 */
	public boolean deleteRecursive(File fileOrDirectory){
		if (fileOrDirectory.exists()){
			File[] zubNids = fileOrDirectory.listFiles();
			if (zubNids == null)
				return true;
			for (int i=0; i < zubNids.length;i++){
				if (zubNids[i].isDirectory())
					deleteRecursive(zubNids[i]);
				else
					zubNids[i].delete();
			}
		}
		return fileOrDirectory.delete();
	}
	
	/**
	 * super is not called, so the default back handling never runs. Instead the screen finishes
	 * and iKitab is started with request code 0.
	 */
	public void onBackPressed() {
		activity.finish();
        Intent intent = new Intent(activity,iKitab.class);
        startActivityForResult(intent, 0);
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		

		// Every book query in loadBooks uses this fixed library id.
		libraryId = "212716";
		
		// Both fields point to this instance. Dialog builders and the back handler read them.
		context = this;
		activity = this;
		
		
		libraryLayout = activity.findViewById(R.id.lib_lin);
	
		// Both progress dialogs are non-cancelable, so back cannot close them. onPause hides
		// openProgress, and onDestroy dismisses both.
		openProgress = new ProgressDialog(context);
		openProgress.setCancelable(false);
		openProgress.setMessage(ArabicNormalizer
				.normalize(getString(R.string.open_in_progress)));
		
		signoutProgress = new ProgressDialog(context);
		signoutProgress.setCancelable(false);
		signoutProgress.setMessage(ArabicNormalizer
				.normalize(getString(R.string.signout_in_progress)));
	
	
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		
	
		// The value from the application's getLocale is used as the user id passed to BookStore.
		userId = ((iKitabApp) getApplication()).getLocale();
	
		filesDirPath = getFilesDir().getAbsolutePath();
	
		System.out.println("filesDir absolute path " + filesDirPath);
		String bookUnZipLoc = filesDirPath + "/" + "BookUnZipDir";
	
		// Clears any folder left from an earlier run before books are loaded.
		File dumbFile = new File(bookUnZipLoc);
		if (dumbFile.exists())
			deleteRecursive(dumbFile);
	
	
		// Must run before the adapter and the table are built, because both read books.
		loadBooks();
		
		adapter = new BookCoverAdapter(this, R.layout.main,books);
	
		getResources().getConfiguration();
		
		System.out.println("screenType: " + 1);
		
		if (books.size() !=0){
	
		    bookTable = (TableLayout)findViewById(R.id.table);
	       
			// Allows three covers per row plus two extra rows, and never fewer than 8. For
			// example, 25 books give 25/3+2 = 10 rows, while 5 books give 1+2 = 3, which is raised
			// to 8. Each pass adds a cover row and a spacer row, so the table ends up with twice
			// rowCount rows.
			int rowCount = books.size() / 3 + 2;
			if (rowCount <8) rowCount =8; 
	       
			for (int i=0;i<rowCount;i++){
			    TableRow tableRow = new TableRow(this);
			    // Row ids start at 100, so row i has id 100+i.
			    tableRow.setId(i+100);
			    
		       
			    TableLayout.LayoutParams params = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,2.0f);
		       
		       
			    Bitmap resizeImage = null;
		       
			    // Slot j of row i shows book i*3+j, so row 2, slot 1 shows books index 7. Slots
			    // past the end of books add no view, which leaves trailing rows empty.
			    for (int j=0; j<3; j++){
			    
			    // String concatenation appends j after the product, so i=2, j=1 prints "array
			    // index 61".
			    System.out.println("array index " + (i*3) + j);
			    	
			    if (books.size()> (i*3) + j ){
				    
				    URL newurl = null;
				    // The book's file name is used as the image URL. A malformed value leaves
				    // newurl null, and the view is added with no bitmap.
				    String imageloc = books.get((i*3) + j).getFileName();
				    try {
				    	newurl = new URL(imageloc);                    
				    } catch (MalformedURLException e) {
				    	e.printStackTrace();
				    }
				    
				    // Reset for each slot so that a failed fetch cannot show the previous slot's
				    // cover.
				    resizeImage = null;
				    if (newurl != null) {
				    try {
				    	// The nested finally blocks close the stream and then disconnect even if
				    	// decoding throws. An IOException leaves resizeImage null. decodeStream
				    	// also returns null for data it cannot decode.
				    	HttpURLConnection c = (HttpURLConnection) newurl.openConnection();
				    	try {
				    	c.setDoInput(true);
				    	c.connect();
				    	InputStream is = c.getInputStream();
				    	try {
				    	
				    	resizeImage = BitmapFactory.decodeStream(is);
				    	} finally {
				    		is.close();
				    	}
				    	} finally {
				    		c.disconnect();
				    	}
				    } catch (IOException e) {
				    	e.printStackTrace();
				    }
				    }
				    
				    
				    ImageView image = new ImageView(this);
				    // Stores the index into books on the view, so a click can be mapped back to
				    // its Book.
				    image.setTag((i*3) + j);
				    image.setOnClickListener(new SampleBookClickListener(this));
		            	
				    TableRow.LayoutParams r = new TableRow.LayoutParams();
		        	    r.gravity = 81;
		        	    image.setLayoutParams(r);
		    
				    image.setImageBitmap(resizeImage);
				    tableRow.addView(image);
				    
			                
			    } 
			    
			           	  
			    // Runs for each of the three slots, setting the same background again each time.
			    tableRow.setBackgroundResource(R.drawable.test1);
			    	   	    
			    
			    }
			    
			    // Puts a 25-pixel gap under each cover row. The spacer row that follows it has
			    // zero margins.
			    params.setMargins(0,0,0,25);
			    tableRow.setLayoutParams(params);
			    bookTable.addView(tableRow,params);
		        	
			    TableRow tableRow2 = new TableRow(this);

		        	
			    tableRow2.setBackgroundResource(R.drawable.test4);
		        	    
		        	
		        	    
			    TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,2.0f);
			    params2.setMargins(0,0,0,0);
			    tableRow2.setLayoutParams(params2);
			    bookTable.addView(tableRow2,params2);
			    
			}
		    
	
		    
			    // Stretches the columns so the three covers share the width of the table.
			    bookTable.setStretchAllColumns(true);
		
		} // if books count != 0
		// Runs whether or not any books were loaded, so the bar never stays visible after
		// onCreate.
		progressBar.setVisibility(View.GONE);
		
		System.out.println("array of books " + books.size() );
	}

	
	@Override
	protected Dialog onCreateDialog(int id) {
		final Dialog dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		switch (id) {

		case 1: // Connection error.
			System.out.println("DIALOG_CONNECTION_FAILED_SYNC");
			TextView message = new TextView(this);

			message.setText(ArabicNormalizer.normalize(getString(R.string.conn_sync_fail)));
			message.setGravity(Gravity.RIGHT);

			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.conn_fail)));
		
			builder.setView(message);
			builder.setNegativeButton(ArabicNormalizer
					.normalize(getString(R.string.OK_string)),
					new SampleBooksNoOpDialogListener4(this));
			dialog = builder.create();
			break;

		case 2:

			System.out.println("DIALOG_SYNC_WS_ERROR");
			TextView message3 = new TextView(this);

			message3.setText(ArabicNormalizer.normalize(getString(R.string.sync_error_trylater)));
			message3.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.sync_error)));
			builder.setView(message3);
			builder.setNegativeButton(ArabicNormalizer
					.normalize(getString(R.string.OK_string)),
					new SampleBooksNoOpDialogListener6(this));

			dialog = builder.create();
			break;

		case 4:
			// Show the library layout.
	        libraryLayout.post(new Runnable() {
	            public void run() {
	            	libraryLayout.setVisibility(View.VISIBLE);
	            }
	        });
	        // falls through to the sign-out failure dialog

		case 6:
			System.out.println("DIALOG_SIGNOUT_FAILED");
			TextView message5 = new TextView(this);

			message5.setText(ArabicNormalizer.normalize(getString(R.string.try_later)));
			message5.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.singout_fail)));
			builder.setView(message5);
			builder.setNegativeButton(ArabicNormalizer
					.normalize(getString(R.string.OK_string)),
					new SampleBooksNoOpDialogListener3(this));

			dialog = builder.create();
			break;
			
		case 8:

			System.out.println("DIALOG_CONNECTION_FAILED_SIGNOUT");
			TextView message6 = new TextView(this);

			message6.setText(ArabicNormalizer.normalize(getString(R.string.check_conn)));
			message6.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.conn_fail)));
			builder.setView(message6);
			builder.setNegativeButton(ArabicNormalizer
					.normalize(getString(R.string.OK_string)),
					new SampleBooksNoOpDialogListener5(this));

			dialog = builder.create();
			break;

					
		case 9:

			System.out.println("DIALOG_CONNECTION_FAILED_PASSWORD");
			TextView message7 = new TextView(this);

			message7.setText(ArabicNormalizer.normalize(getString(R.string.check_conn)));
			message7.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.conn_fail)));
			builder.setView(message7);
			builder.setNegativeButton(ArabicNormalizer
					.normalize(getString(R.string.OK_string)),
					new SampleBooksDialogListenerB(this));

			dialog = builder.create();
			break;
			
		case 10:

			System.out.println("DIALOG_SYNC_WS_ERROR");
			TextView message8 = new TextView(this);

			message8.setText(ArabicNormalizer.normalize(getString(R.string.passwor_change_trylater)));
			message8.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
			builder.setView(message8);
			builder.setNegativeButton(ArabicNormalizer
					.normalize(getString(R.string.OK_string)),
					new SampleBooksDialogListenerA(this));

			dialog = builder.create();
			break;
			
		case 11:

			System.out.println("DIALOG_MISSING_FIELDS");
			TextView message9 = new TextView(this);

			message9.setText(ArabicNormalizer.normalize(getString(R.string.enter_all_fields)));
			message9.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.missing_fields)));
			builder.setView(message9);
			builder.setNegativeButton(ArabicNormalizer
					.normalize(getString(R.string.OK_string)),
					new ShowWsErrorDialogListener(this));

			dialog = builder.create();
			break;
			
		case 12:

			System.out.println("DIALOG_PW_MISMATCH");
			
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_mismatch)));
			
			builder.setNegativeButton(ArabicNormalizer
					.normalize(getString(R.string.OK_string)),
					new SampleBooksShowDialogListener(this));

			dialog = builder.create();
			break;
			
		case 13:

			System.out.println("DIALOG_PW_TOO_SHORT");
			
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_too_short)));
			
			builder.setNegativeButton(ArabicNormalizer
					.normalize(getString(R.string.OK_string)),
					new SampleBooksShowDialogListener2(this));

			dialog = builder.create();
			break;
			
		case 14:

			System.out.println("DIALOG_PW_SAME");
			
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_choose_new)));
			
			builder.setNegativeButton(ArabicNormalizer
					.normalize(getString(R.string.OK_string)),
					new SampleBooksShowDialogListener3(this));

			dialog = builder.create();
			break;
			

		case 15:

			System.out.println("DIALOG_PW_SAME");
			
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_success)));
			
			builder.setNegativeButton(ArabicNormalizer
					.normalize(getString(R.string.OK_string)),
					new SampleBooksNoOpDialogListener(this));

			dialog = builder.create();
			break;
			
		case 16:

			System.out.println("DIALOG_PW_SAME");
			
			TextView pwfailTv = new TextView(this);
			
			pwfailTv.setText(ArabicNormalizer.normalize(getString(R.string.passwor_change_trylater)));
			pwfailTv.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
			builder.setView(pwfailTv);
			
			builder.setNegativeButton(ArabicNormalizer
					.normalize(getString(R.string.OK_string)),
					new SampleBooksNoOpDialogListener2(this));

			dialog = builder.create();
			break;
			
		case 17:

			System.out.println("DIALOG_PW_SAME");
			
			TextView pwfailTv2 = new TextView(this);
			
			pwfailTv2.setText(ArabicNormalizer.normalize(getString(R.string.verify_old_pw)));
			pwfailTv2.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
			builder.setView(pwfailTv2);
			
			builder.setNegativeButton(ArabicNormalizer
					.normalize(getString(R.string.OK_string)),
					new SampleBooksShowDialogListener4(this));

			dialog = builder.create();
			break;
					
		// A horizontal style with a percentage bar. It is kept in downloadProgress so that other
		// code can update its progress.
		case 7: // Download progress.

			downloadProgress = new ProgressDialog(this);
			downloadProgress.setMessage(ArabicNormalizer
					.normalize(getString(R.string.download_in_progress)));
			downloadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			downloadProgress.setCancelable(false);
			dialog = downloadProgress;

			break;

		default:
			dialog = builder.create();
	
		}
	
		return dialog;
	}

    /**
     * Adds a single Back item with id MENU_BACK and returns whatever the superclass returned.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        
        menu.add(0, MENU_BACK, 0, ArabicNormalizer
		.normalize(getString(R.string.back)));

        return result;
    }
        
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Dismissing both progress dialogs here stops them from outliving the activity window.
		dismissPopup();
		
		cleanup();
		openProgress.dismiss();
		signoutProgress.dismiss();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

    		case MENU_BACK:

        		// Leads to the fall-through in onCreateDialog: the library layout is made visible,
        		// and the sign-out failure dialog is shown.
        		showDialog(4);

        		return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

	protected void onPause() {

		System.out.println("onResume executed");
		System.out.println("onPause");
		super.onPause();
		
		cleanup();
		// Only the open progress dialog is hidden. The sign-out dialog stays as it is until
		// onDestroy.
		openProgress.hide();
		
		System.out.println("onPause executed ");
		
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		
		// Each time dialog 5 is shown, its three password fields are blanked so that earlier
		// entries do not reappear.
		if (id == 5) {

			EditText oldpwEditText = (EditText) dialog.findViewById(R.id.oldpw_ET);
			oldpwEditText.setText("");
			EditText newpwEditText = (EditText) dialog.findViewById(R.id.newpw_ET);
			newpwEditText.setText("");
			EditText newpwEditText2 = (EditText) dialog.findViewById(R.id.newpw_ET2);
			newpwEditText2.setText("");
			
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// A restore drops any reference kept by onSaveInstanceState. savedState is written but
		// never read in this class.
		savedState = null;
	}



	@Override
	protected void onResume() {
		
		System.out.println("onResume");
		
		super.onResume();
		
		((iKitabApp) getApplication()).setTocJumpPending(false);

		((iKitabApp) getApplication()).setSearchJumpPending(false);
		((iKitabApp) getApplication()).setBookmarkJumpPending(false);


		String bookUnZipLoc = filesDirPath + "/" + "BookUnZipDir";

		// The unzip folder is deleted on every resume as well as on create.
		File dumbFile = new File(bookUnZipLoc);
		if (dumbFile.exists())
			deleteRecursive(dumbFile);
		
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
		
		cleanup();
		
	}
	

	/**
	 * Menu.FIRST is the id for the Back item, and onOptionsItemSelected matches against it.
	 */
	private static final int MENU_BACK = Menu.FIRST;

}
