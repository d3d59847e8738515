/*
 * Shows a filterable list of search results that arrive through the launching Intent as parallel
 * arrays of titles, authors and ids. onCreate first calls loadPictures to read the stored pictures
 * for userId. It then pairs each result with the picture whose book id matches, or with a
 * placeholder PNG, and passes the resulting Book list to BookListAdapter, while a
 * SearchTextWatcher listens on the search box. returnSelectedBook puts the chosen id into the
 * result Intent under "bookid". loadRemoteBooks starts a background search thread only when
 * pendingItems is empty.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class searchListActivity extends Activity {
	/**
	 * Holds every result in Intent order and is the list given to the adapter. visibleItems starts
	 * with the same Book objects.
	 */
	ArrayList bookItems = new ArrayList();
	ArrayList<Book> visibleItems = new ArrayList<Book>();
	BookListAdapter bookAdapter;
	String[] titles;
	String[] authors;
	int[] bookIds;
	private int selectedId;

	private String userId;
	
	ProgressDialog loadingProgress;
	
	
	int pageOffset = 0;
	
	private ArrayList bookPictures = new ArrayList();

	/**
	 * Static, so it holds the most recently created instance. It is assigned in onCreate and used
	 * by the dialog builder.
	 */
	private static Context activityContext;

	ListView listView; 
	
	// Search edit text field.
	EditText searchBox;

	// Search button.
	private Button searchButton;

	/**
	 * Replaces bookPictures with every picture row for userId. Each picture gets the app's current
	 * search query as its category.
	 */
	private void loadPictures() {

		PicDatabase picStore = new PicDatabase(this);

		picStore.open();
		bookPictures.clear();
		Cursor cursor;

		cursor = picStore.queryByUser("" + userId);

		String category = ((iKitabApp) getApplication()).getSearchQuery();
		
		System.out.println("category= " + category);
		
		// An empty cursor has a count of 0, so no rows are read and bookPictures stays empty.
		cursor.moveToFirst();
		int bookCount = cursor.getCount();
		System.out.println("bookCount " + bookCount);

		for (int i = 0; i < bookCount; i++) {
			Integer id = cursor.getInt(cursor.getColumnIndex("id"));
			System.out.println("pictureid: " + id);
			String pictureUserId = cursor.getString(cursor
					.getColumnIndex("user_id"));
			byte[] picture = cursor.getBlob(cursor.getColumnIndex("pic"));

			BookPicture bookPicture = new BookPicture(id,
					pictureUserId, picture, category);

			bookPictures.add(bookPicture);
			cursor.moveToNext();
		}
		cursor.close();
		picStore.close();
	}


	/**
	 * Only sets the result: the screen stays open, and the caller receives "bookid" with RESULT_OK
	 * when it finishes. A second call replaces the earlier id.
	 */
	public void returnSelectedBook(int bookId) {
      	selectedId  = bookId;

		Intent intent = new Intent();
		
        intent.putExtra("bookid", selectedId);
        
        System.out.println("RESULT_OK -1");
        
        setResult(RESULT_OK, intent);
                
        System.out.println("set bookid to: " + selectedId);

	}
	
	/**
	 * super is not called. The result already set by returnSelectedBook is kept, and with no
	 * selection the caller gets the default canceled result.
	 */
	@Override
	public void onBackPressed() {
		loadingProgress.dismiss();
		finish();
	};
	
	// send a query to the ws for remote results
	final void loadRemoteBooks() {

		( (iKitabApp) getApplication()).getServerUrl();

		// Each call with an empty pendingItems starts another thread, which gets this activity and
		// a new CatalogClient for userId.
		if ( pendingItems.size() == 0){
			
			com.catalog.api.CatalogClient wsSearchRequest = new com.catalog.api.CatalogClient(
					userId);
			
			Thread currentThread = new Thread(new SearchBooksRunnable(this, wsSearchRequest));
			currentThread.start();
		}
		
	}

    ArrayList<Book> pendingItems = new ArrayList<Book>();

	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main_list_view);
		
        
        listView = (ListView) findViewById(R.id.listview);

        searchBox = (EditText) findViewById(R.id.search);
		searchButton = (Button) findViewById(R.id.search_button);
		// remove the search button; just add text watcher;
		searchButton.setVisibility(View.INVISIBLE);


		// The extras must be present, and the arrays must be at least as long as authors, because
		// the loop indexes all three by the same i.
		Bundle bundle = this.getIntent().getExtras();

		// get the search results
		authors = bundle.getStringArray("authorArray");
		titles = bundle.getStringArray("titleArray");
		bookIds = bundle.getIntArray("idArray");
		userId = bundle.getString("userid");

		// Must run before the loop below, which searches bookPictures for each result id.
		loadPictures();
		
		// Set before the progress dialog is built and before any showDialog call, since
		// onCreateDialog builds with it.
		activityContext = this;

		// Loading progress dialog.
		loadingProgress = new ProgressDialog(activityContext);
		loadingProgress.setCancelable(false);
		loadingProgress.setMessage(com.arabic.text.ArabicNormalizer
				.normalize(getString(R.string.loading_in_progress)));
		
		// The message is first set to the Arabic-normalized text, and then replaced with the plain
		// string when the UI is not Arabic.
		if ( !(( iKitabApp) getApplication()).getArabicUi()){
			loadingProgress.setMessage(getString(R.string.loading_in_progress));
		}
		
        for (int i=0;i<authors.length;i++) {
			int idnum = bookIds[i];
			System.out.println("idnum: " + idnum);
			
			// Never used as is: either a matching stored picture or the placeholder PNG always
			// replaces it.
			byte[] picture = new byte[10];

			boolean pictureFirstLoaded = false;

			// The scan continues after a match, so if several pictures share an id, the last one
			// wins.
			for (int j = 0; j < bookPictures.size(); j++) {

				BookPicture bookPicture = (BookPicture) bookPictures.get(j);

				if (bookPicture.getBookId() == idnum) {

					System.out.println("found picture id");

					picture = bookPicture.getPicture();
					pictureFirstLoaded = true;
				}
			}

			// fall back to the placeholder picture if none was stored
			if (!pictureFirstLoaded) {

				Bitmap bmpImg = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.nopic);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument has no effect here.
				bmpImg.compress(Bitmap.CompressFormat.PNG, 100, bos);
				picture = bos.toByteArray();
			}
			
			Book book = null;

			book = new Book(bookIds[i] , titles[i], authors[i], picture);
			
			bookItems.add(book);
			visibleItems.add(book);
		}
		
		// The adapter is given bookItems. visibleItems is a separate list holding the same Book
		// objects.
		bookAdapter = new BookListAdapter(this, bookItems);
		
		listView.setAdapter(bookAdapter);
		
		searchBox.addTextChangedListener(new SearchTextWatcher(this));
        
    }
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		final Dialog dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);

		switch (id) {

		case 1: // Connection error.
			System.out.println("DIALOG_CONNECTION_FAILED_SYNC");
			TextView message = new TextView(this);

			message.setText(com.arabic.text.ArabicNormalizer.normalize(getString(R.string.conn_sync_fail)));
			message.setGravity(Gravity.RIGHT);

			builder.setTitle(com.arabic.text.ArabicNormalizer.normalize(getString(R.string.conn_fail)));
		
			builder.setView(message);
			builder.setNegativeButton(com.arabic.text.ArabicNormalizer
					.normalize(getString(R.string.OK_string)),
					new SearchDialogNoOpListener(this));
			dialog = builder.create();
			break;

		case 2:

			System.out.println("DIALOG_SYNC_WS_ERROR");
			TextView message3 = new TextView(this);

			message3.setText(com.arabic.text.ArabicNormalizer.normalize(getString(R.string.sync_error_trylater)));
			message3.setGravity(Gravity.RIGHT);
			builder.setTitle(com.arabic.text.ArabicNormalizer.normalize(getString(R.string.sync_error)));
			builder.setView(message3);
			builder.setNegativeButton(com.arabic.text.ArabicNormalizer
					.normalize(getString(R.string.OK_string)),
					new SearchDialogNoOpListener3(this));

			dialog = builder.create();
			break;

		case 23: // Connection error.
			System.out.println("DIALOG_CONNECTION_FAILED_SYNC");
			TextView message9 = new TextView(this);

			message9.setText(getString(R.string.conn_sync_fail_eng));
			message9.setGravity(Gravity.LEFT);

			builder.setTitle(getString(R.string.conn_fail_eng));
		
			builder.setView(message9);
			builder.setNegativeButton(getString(R.string.OK_string_eng),
					new SearchDialogNoOpListener2(this));
			dialog = builder.create();
			break;

		case 24:

			System.out.println("DIALOG_SYNC_WS_ERROR_ENG");
			TextView message11 = new TextView(this);

			if ( ! (( iKitabApp) getApplication()).getArabicUi()){
				message11.setText(getString(R.string.sync_error_trylater_eng));
				message11.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.sync_error_eng));
				builder.setView(message11);
				builder.setNegativeButton(getString(R.string.OK_string_eng),
						new SearchListDialogListener(this));

				dialog = builder.create();
				break;
			}

	default:
		dialog = builder.create();

	}
	return dialog;
	}
}
