/*
 * Shows the signed-in user's book library for the current category and keeps it in step with the
 * local store and a background sync. onCreate deletes the BookUnZipDir folder, fills books and
 * bookIds from the BookStore through loadBooksFromDb, and builds a BookCoverAdapter. It then
 * either opens the library from local data after a connection dialog, or starts
 * ResumeLoadBooksRunnable on a new thread, setting isSyncing first. syncBooksToLibrary merges the
 * entries of syncBooks into the store and the list, posting refresh and open-library runnables to
 * libraryView. Every dialog is built on demand by id in onCreateDialog, and an options menu opens
 * the account and change-password dialogs.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.arabic.text.ArabicNormalizer;
import com.e.pw.OrderBookRequest;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class loadBooksActivity extends Activity {

  /**
   * Dialog ids passed to showDialog and matched as case labels in onCreateDialog, so each must
   * stay distinct or the switch will not compile.
   */
  public static final int DIALOG_DOWNLOADING = 7;
  public static final int DIALOG_CONNECTION_FAILED_SYNC = 1;
  public static final int DIALOG_SYNC_WS_ERROR = 2;
  public TableLayout bookTable;
  public static final int DIALOG_ACCOUNT = 4;
  public static final int DIALOG_CHANGE_PW = 5;
  public static final int DIALOG_SIGNOUT_FAILED = 6;
  public static final int DIALOG_CONNECTION_FAILED_SIGNOUT = 8;
  public static final int DIALOG_CONNECTION_FAILED_PASSWORD = 9;
  public static final int DIALOG_CHANGE_PW_FAILURE = 10;
  public static final int DIALOG_MISSING_FIELDS = 11;
  public static final int DIALOG_PW_MISMATCH = 12;
  public static final int DIALOG_PW_TOO_SHORT = 13;
  public static final int DIALOG_PW_SAME = 14;
  public static final int DIALOG_ACCT_EXP = 18;

  public static final int DIALOG_PW_CHANGED = 15;
  public static final int DIALOG_PW_FAILED = 16;
  public static final int DIALOG_PW_FORGOT = 17;
  
  private PopupWindow popupWindow;

  /**
   * Menu item ids added in onCreateOptionsMenu and matched in onOptionsItemSelected.
   */
  public static final int MENU_ACCOUNT = 1;
  public static final int MENU_CHANGE_PW = 2;

  /**
   * Holds the last Bundle given to onSaveInstanceState; onRestoreInstanceState sets it back to
   * null.
   */
  private Bundle savedState;
  /**
   * Created in onCreate and dismissed in onDestroy, which expects it to be non-null.
   */
  private ProgressDialog loadingProgress;
  ProgressDialog signoutProgress;

  Activity activity;
  Context context;

  private ProgressBar progressBar;

  /**
   * syncBooks holds the books that syncBooksToLibrary merges in. bookIds holds the id of each book
   * that loadBooksFromDb appended to books, in the same order.
   */
  ArrayList<Book> syncBooks = new ArrayList<Book>();
  ArrayList<Integer> bookIds = new ArrayList<Integer>();

  /**
   * Set to true in onCreate before the first load starts; onResume starts a new load or opens the
   * library only while it is false.
   */
  boolean isSyncing;
  private ProgressDialog downloadProgress;
  /**
   * Cleared by syncBooksToLibrary once every entry in syncBooks has been handled.
   */
  private boolean syncPending = true;
  private boolean showLoading = true;

  /**
   * Raw list of Book objects; this same list object is handed to each new BookCoverAdapter.
   */
  private ArrayList books = new ArrayList();

  String userName;
  String filesPath;
  /**
   * Taken from the app's locale in onCreate, so the BookStore opened here depends on the locale.
   */
  private String databaseName;
  BookCoverAdapter bookAdapter;
  private ProgressDialog openProgress;
  View libraryView;

  /**
   * The popup may never have been created, hence the null check.
   */
  private void dismissPopup() {
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }

  /**
   * The three progress dialogs are created unconditionally in onCreate, and this relies on that
   * having run.
   */
  protected void onDestroy() {
    super.onDestroy();
    dismissPopup();
    releaseResources();
    openProgress.dismiss();
    signoutProgress.dismiss();
    loadingProgress.dismiss();
  }

  private void releaseResources() {
  }

  /**
   * Opens a BookStore on databaseName and queries the rows for userName and the app's current
   * category. It builds one Book per row and appends it to books and its id to bookIds. Nothing is
   * cleared here, so callers must clear both lists first to avoid duplicates.
   */
  private void loadBooksFromDb() {
    BookStore bookStore = new BookStore(this,databaseName);
    bookStore.open();
    String message = ((iKitabApp) getApplication()).getCategory();
    Cursor cur = bookStore.searchBooksByCategory(userName,message);
    // The loop then visits exactly getCount rows, advancing with moveToNext at the end of each
    // pass; an empty cursor runs no passes.
    cur.moveToFirst();
    int c = cur.getCount();
    for (int i = 0, len = c; i < len; i++) {
      Integer id = cur.getInt(cur.getColumnIndex("id"));
      Integer autoSubId = cur.getInt(cur.getColumnIndex("idautosub"));
      String title = cur.getString(cur.getColumnIndex("title"));
      String author = cur.getString(cur.getColumnIndex("author"));
      String password = cur.getString(cur.getColumnIndex("password"));
      String fileName = cur.getString(cur.getColumnIndex("file_name"));
      String coverImage = cur.getString(cur.getColumnIndex("cover_image"));
      String dateStr = cur.getString(cur.getColumnIndex("date"));
      String coverUrl = cur.getString(cur.getColumnIndex("url"));
      // The language flag is true only when the stored integer is exactly 1.
      boolean language = cur.getInt(cur.getColumnIndex("language")) == 1;
      String test_request = cur.getString(cur.getColumnIndex("item_format"));
      // This holds the column's index, not the category value; the Book receives the category
      // string instead.
      int category_int = cur.getColumnIndex("category");
      DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
      Date date = null;
      try {
        // If the text does not match day/month/four-digit-year, the stack trace is printed and the
        // Book is built with a null date.
        date = dateFormat.parse(dateStr);
      } catch (ParseException e) {
        e.printStackTrace();
      }
      
      // Integer.parseInt throws NumberFormatException on null or non-numeric text, which would
      // abort the whole load.
      int lastPageAccessed = Integer.parseInt(cur.getString(cur.getColumnIndex("last_page_accessed")));
      int lastChapAccessed = Integer.parseInt(cur.getString(cur.getColumnIndex("last_chap_accessed")));
      // Boolean.parseBoolean yields true only for "true" in any letter case, and false for
      // anything else, including null.
      Boolean isResume = Boolean.parseBoolean(cur.getString(cur.getColumnIndex("is_resume")));
      

      String resumeInfo = "$$$$$$$$$$$$$$$$$$$$$$$$$$$$ lastPageAccessed: " + lastPageAccessed
    		  		+ " lastChapAccessed: " + lastChapAccessed 
    		  		+ " isresume: " + isResume;

      // The category string passed in is the one the query filtered on.
      Book newBook = new Book(id, autoSubId, title, author, password, coverImage, date, language, test_request, coverUrl, userName, fileName,message);

      newBook.setLastPage(lastPageAccessed);
      newBook.setLastChapter(lastChapAccessed);

      // Selection is first taken from is_resume, then forced on by the check below. For example,
      // page 5 and chapter 2 with is_resume "false" is deselected and then selected. Page 1 and
      // chapter 3 keeps whatever is_resume gave.
      if (isResume)
        newBook.select();
      else
        newBook.deselect();

      if (lastPageAccessed != 1 && lastChapAccessed != 0) {
        newBook.select();
      }
      books.add(newBook);
      bookIds.add(id);

      cur.moveToNext();
    }

    // The cursor is closed before the store it came from.
    cur.close();
    bookStore.close();

  } 
  

  /**
   * The category must be a decimal integer: it is parsed with Integer.parseInt and used as the index
   * for getCounterAt, so any other text throws NumberFormatException.
   */
  public void orderBooks()  {
    System.out.println("performOrderBooksWebService");
    // The category is parsed before the network check, so a non-numeric category throws even when
    // offline.
    boolean isOnline = ((iKitabApp) getApplication()).isNetworkAvailable();
    String mssg = ((iKitabApp) getApplication()).getCategory();
    int mssgInt = Integer.parseInt(mssg);
    int counterInt = ((iKitabApp) getApplication()).getCounterAt(mssgInt);
    
    // Offline, only the connection dialog is shown and no request is made.
    if(!isOnline) { 
        showDialog(DIALOG_CONNECTION_FAILED_SYNC);
    }
    else 
    {
    	// The request carries the user, the category text and that category's counter;
    	// FetchNextBookRunnable does the network work on a new thread, off the UI thread.
    	OrderBookRequest orderBookRequest = new OrderBookRequest(userName, mssg, counterInt);
    	FetchNextBookRunnable fetchNextBookRunnable = new FetchNextBookRunnable(this, orderBookRequest, mssg);
      	new Thread(fetchNextBookRunnable).start();
    }
  }

  /**
   * Deletes the children first, recursing into subdirectories, and then the entry itself, since
   * File.delete does not remove a directory that still has contents. The results of deleting the
   * children are ignored; the return value is the result of the final delete only.
   */
  public boolean deleteRecursively(File dirfile) {
    /* Deletes file or folder recursively. */
    if (dirfile.exists()) {
      File listIfFiles[] = dirfile.listFiles();
      if (listIfFiles == null) {
        return true;
      }
      for (int idx = 0; idx < listIfFiles.length; ++idx) {
        if (listIfFiles[idx].isDirectory()) {
          deleteRecursively(listIfFiles[idx]);
        } else {
          listIfFiles[idx].delete();
        }
      }
    }
    return dirfile.delete();
  }

  /**
   * For each synced book, this makes sure its folder exists. It inserts a store row when none
   * exists for the book's id and userName, then appends the book to books and posts a refresh to
   * the UI thread. Finally it clears syncPending and posts the open-library runnable. View.post
   * runs these runnables on the UI thread, so this method can be called from a worker thread.
   */
  public void syncBooksToLibrary() {
    System.out.println("addSyncBooksToLibrary");
    for (Book addbook : syncBooks) {

      // strip the file extension to get the book's folder name
      String tempCoverUrl = addbook.getItemFormat();
      // The folder name is the item format with its last extension removed, so "novel.v2.epub"
      // becomes "novel.v2". A value with no dot makes lastIndexOf return -1, and substring then
      // throws StringIndexOutOfBoundsException.
      String bookName = tempCoverUrl.substring(0, tempCoverUrl.lastIndexOf("."));

      String temp = filesPath + "/" + userName + "/" + bookName;

      File file = new File(temp);
      
      // The folder is created before the skip check below, so books that are already listed still
      // get their folder.
      if (!file.exists()) {
        file.mkdirs();
      }
      // Books already loaded from the store are skipped only when the id is in bookIds and books
      // also contains an equal Book.
      if(bookIds.contains(addbook.getId()) && books.contains(addbook)){
        continue;
      }
      // A fresh store is opened and closed for each book that gets past the skip.
      BookStore bookStore = new BookStore(this, databaseName);
      bookStore.open();

      //Need to check if needs insert or not
      Cursor cur = bookStore.getBook(addbook.getId().intValue(),userName);
      cur.moveToFirst();
      // A missing row means the book is new to this user, so it is inserted. An existing row is
      // left as it is, but the book is still added to the list below.
      if (cur.getCount() == 0) {
        System.out.println("fetchbook does not exist");
        bookStore.insertEntry(addbook);
      } else {
        System.out.println("fetchbook exist");
      }
      cur.close();

      System.out.println("load books activity insertbook add sync ");

      books.add(addbook);
      libraryView.post(new LoadBooksRefreshRunnable(this));
      bookStore.close();

    }
    syncPending = false;
    libraryView.post(new LoadBooksOpenLibraryRunnable(this));
  }

  /**
   * The order matters: userName, databaseName and filesPath must all be set before loadBooksFromDb
   * runs, because the query and the store depend on them.
   */
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.main);

    BookInfo user = ((iKitabApp) this.getApplication()).getCurrentUser();

    try {

      // If there is no current user, the exception is caught and logged, and userName stays null
      // for the query that follows.
      userName = user.getUserName();
    } catch (Exception e) {
      System.out.println("############%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
    }

    isSyncing = false;
    context = this;
    activity = this;
    libraryView = this.findViewById(R.id.lib_lin);
    
    // The progress dialogs cannot be cancelled by the user; they are only hidden or dismissed in
    // code.
    openProgress = new ProgressDialog(context);
    openProgress.setCancelable(false);
    openProgress.setMessage(ArabicNormalizer.normalize(getString(R.string.open_in_progress)));
    
    signoutProgress = new ProgressDialog(context);
    signoutProgress.setCancelable(false);
    signoutProgress.setMessage(ArabicNormalizer.normalize(getString(R.string.signout_in_progress)));
    
    loadingProgress = new ProgressDialog(context);
    loadingProgress.setCancelable(false);
    loadingProgress.setMessage(ArabicNormalizer.normalize(getString(R.string.loading_in_progress)));
    
    TextView mylib_textview = new TextView(context);
    mylib_textview = (TextView)findViewById(R.id.mylib_tv);
    mylib_textview.setVisibility(View.GONE);
    
    progressBar = (ProgressBar) findViewById(R.id.progressBar1);
    databaseName = ((iKitabApp) getApplication()).getLocale();
    filesPath = this.getFilesDir().getAbsolutePath();
    // Any extracted book content left from an earlier run is removed on each creation, before the
    // library loads.
    String filepath = this.filesPath + "/" + "BookUnZipDir";
    File delRootFile = new File(filepath);
    if (delRootFile.exists()) 
        deleteRecursively(delRootFile);
    loadBooksFromDb();
    System.out.print("bookarray count: " + books.size());
    bookAdapter = new BookCoverAdapter(this, R.layout.main, books);

    // Offline: the library is launched from local data after the dialog; online: sync runs on a
    // new thread. isSyncing keeps the onResume that follows from starting a second load and library.
    isSyncing = true;
    // Offline, the connection dialog is shown and the library opens from the books just read from
    // the store.
    if (!((iKitabApp) getApplication()).isNetworkAvailable()) {
      showDialog(DIALOG_CONNECTION_FAILED_SYNC);
      libraryView.post(new LaunchLibraryRunnable(this));
    } else {
        ResumeLoadBooksRunnable resumeRunnable = new ResumeLoadBooksRunnable(this);
        new Thread(resumeRunnable).start();
    }
    bookTable = (TableLayout) findViewById(R.id.table);
    progressBar.setVisibility(View.VISIBLE);
  }

  /**
   * With showDialog, the Activity calls this only the first time each id is shown and reuses the
   * cached dialog afterwards. Values read here, such as the account email, are therefore fixed at
   * first creation. Most alert cases share one shape: a right-aligned TextView body, a title and a
   * single button with its own listener. An unknown id gets an empty alert.
   */
  protected Dialog onCreateDialog(int id) {
    Dialog dialog;
    TextView tv;
    // A new builder is made on each call, so titles and buttons set in one case never leak into
    // another.
    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
    switch (id) {
      case DIALOG_CONNECTION_FAILED_SYNC:
        System.out.println("DIALOG_CONNECTION_FAILED_SYNC");
        tv = new TextView(this);
        tv.setText(ArabicNormalizer.normalize((getString(R.string.conn_sync_fail))));
        tv.setGravity(Gravity.RIGHT);
        builder.setTitle(ArabicNormalizer.normalize((getString(R.string.conn_fail))));
        builder.setView(tv);
        builder.setNegativeButton(ArabicNormalizer.normalize((getString(R.string.OK_string))), new LoadBooksNoopClickListener1(this));
        dialog = builder.create();
        break;
      case DIALOG_DOWNLOADING:
        // Kept in a field so code that has the activity can update the horizontal bar while a
        // download runs.
        downloadProgress = new ProgressDialog(this);
        downloadProgress.setMessage(ArabicNormalizer.normalize(getString(R.string.download_in_progress)));
        downloadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadProgress.setCancelable(false);
        dialog = downloadProgress;
        break;
      case DIALOG_SYNC_WS_ERROR:
        System.out.println("DIALOG_SYNC_WS_ERROR");
        tv = new TextView(this);
        tv.setText(ArabicNormalizer.normalize(getString(R.string.sync_error_trylater)));
        tv.setGravity(Gravity.RIGHT);
        builder.setTitle(ArabicNormalizer.normalize(getString(R.string.sync_error)));
        builder.setView(tv);
        builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoadBooksNoopClickListener3(this));
        dialog = builder.create();
        break;

      case DIALOG_SIGNOUT_FAILED:
        System.out.println("DIALOG_SIGNOUT_FAILED");
        tv = new TextView(this);
        tv.setText(ArabicNormalizer.normalize((getString(R.string.try_later))));
        tv.setGravity(Gravity.RIGHT);
        builder.setTitle(ArabicNormalizer.normalize((getString(R.string.singout_fail))));
        builder.setView(tv);
        builder.setNegativeButton(ArabicNormalizer.normalize((getString(R.string.OK_string))), new LoadBooksNoopClickListener11(this));
        dialog = builder.create();
        break;
      case DIALOG_CONNECTION_FAILED_SIGNOUT:
        System.out.println("DIALOG_CONNECTION_FAILED_SIGNOUT");
        tv = new TextView(this);
        tv.setText(ArabicNormalizer.normalize((getString(R.string.check_conn))));
        tv.setGravity(Gravity.RIGHT);
        builder.setTitle(ArabicNormalizer.normalize((getString(R.string.conn_fail))));
        builder.setView(tv);
        builder.setNegativeButton(ArabicNormalizer.normalize((getString(R.string.OK_string))), new LoadBooksNoopClickListener2(this));
        dialog = builder.create();
        break;
      case DIALOG_CONNECTION_FAILED_PASSWORD:
        System.out.println("DIALOG_CONNECTION_FAILED_PASSWORD");
        tv = new TextView(this);
        tv.setText(ArabicNormalizer.normalize((getString(R.string.check_conn))));
        tv.setGravity(Gravity.RIGHT);
        builder.setTitle(ArabicNormalizer.normalize((getString(R.string.conn_fail))));
        builder.setView(tv);
        builder.setNegativeButton(ArabicNormalizer.normalize((getString(R.string.OK_string))), new LoadBooksNoopClickListener5(this));
        dialog = builder.create();
        break;
      case DIALOG_CHANGE_PW_FAILURE:
        System.out.println("DIALOG_SYNC_WS_ERROR");
        tv = new TextView(this);
        tv.setText(ArabicNormalizer.normalize(getString(R.string.passwor_change_trylater)));
        tv.setGravity(Gravity.RIGHT);
        builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
        builder.setView(tv);
        builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new LoadBooksNoopClickListener4(this));
        dialog = builder.create();
        break;
      case DIALOG_ACCOUNT:
        // Set up the TextView
        tv = new TextView(this);
        // The body shows the signed-in email, and the sign-out button's listener receives that
        // same email.
        BookInfo account = ((iKitabApp) getApplication()).getCurrentUser();
        String accountName = account.getEmail();
        tv.setText(ArabicNormalizer.normalize((getString(R.string.signed_in_as))) + "\n"
                + accountName);
        tv.setGravity(Gravity.RIGHT);

        // Show the dialog
        builder.setTitle(ArabicNormalizer.normalize((getString(R.string.signout))));
        builder.setView(tv);
        builder.setNegativeButton(ArabicNormalizer.normalize((getString(R.string.Cancel_string))),
                new LoadBooksNoopClickListener9(this));
        builder.setPositiveButton(ArabicNormalizer.normalize((getString(R.string.signout))),
                new SignOutClickListener3(this, accountName));
        dialog = builder.create();

        break;
      case DIALOG_MISSING_FIELDS:
        System.out.println("DIALOG_MISSING_FIELDS");
        tv = new TextView(this);
        tv.setText(ArabicNormalizer.normalize(getString(R.string.enter_all_fields)));
        tv.setGravity(Gravity.RIGHT);
        builder.setTitle(ArabicNormalizer.normalize(getString(R.string.missing_fields)));
        builder.setView(tv);
        builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
                new LoadBooksShowDialog5Listener1(this));
        dialog = builder.create();
        break;
      case DIALOG_PW_MISMATCH:
        // The mismatch, too-short, same-password and changed cases have only a title and a button,
        // with no body view.
        System.out.println("DIALOG_PW_MISMATCH");
        builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_mismatch)));
        builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
                new LoadBooksShowDialog5Listener2(this));
        dialog = builder.create();
        break;
      case DIALOG_PW_TOO_SHORT:
        System.out.println("DIALOG_PW_TOO_SHORT");
        builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_too_short)));
        builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
                new LoadBooksShowDialog5Listener3(this));
        dialog = builder.create();
        break;
      case DIALOG_PW_FORGOT:
        System.out.println("DIALOG_PW_SAME");
        tv = new TextView(this);
        tv.setText(ArabicNormalizer.normalize(getString(R.string.verify_old_pw)));
        tv.setGravity(Gravity.RIGHT);
        builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
        builder.setView(tv);
        builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
                new LoadBooksShowDialog5Listener5(this));
        dialog = builder.create();
        break;
      case DIALOG_PW_SAME:
        System.out.println("DIALOG_PW_SAME");
        builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_choose_new)));
        builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
                new LoadBooksShowDialog5Listener4(this));
        dialog = builder.create();
        break;
      case DIALOG_PW_CHANGED:
        System.out.println("DIALOG_PW_SAME");
        builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_success)));
        builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
                new LoadBooksNoopClickListener7(this));
        dialog = builder.create();
        break;
      case DIALOG_PW_FAILED:
        System.out.println("DIALOG_PW_SAME");
        tv = new TextView(this);
        tv.setText(ArabicNormalizer.normalize(getString(R.string.passwor_change_trylater)));
        tv.setGravity(Gravity.RIGHT);
        builder.setTitle(ArabicNormalizer.normalize(getString(R.string.password_change_fail)));
        builder.setView(tv);
        builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
                new LoadBooksNoopClickListener8(this));
        dialog = builder.create();
        break;
      case DIALOG_ACCT_EXP:
        System.out.println("DIALOG_ACCT_EXP");
        tv = new TextView(this);
        tv.setText(ArabicNormalizer.normalize(getString(R.string.sync_error_expired)));
        tv.setGravity(Gravity.RIGHT);
        builder.setTitle(ArabicNormalizer.normalize(getString(R.string.sync_error_expired)));
        builder.setView(tv);
        builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)),
                new LoadBooksNoopClickListener6(this));
        dialog = builder.create();
        break;
      case DIALOG_CHANGE_PW:
        // Set up the PW form
        final View pwLayout = activity.getLayoutInflater().inflate(R.layout.change_password, null);
        EditText oldPWEdit = (EditText) pwLayout.findViewById(R.id.oldpw_ET);
        oldPWEdit.setHint(ArabicNormalizer.normalize(getString(R.string.old_pw)));
        EditText newPWEdit = (EditText) pwLayout.findViewById(R.id.newpw_ET);
        newPWEdit.setHint(ArabicNormalizer.normalize(getString(R.string.new_pw)));
        EditText newPWEdit2 = (EditText) pwLayout.findViewById(R.id.newpw_ET2);
        newPWEdit2.setHint(ArabicNormalizer.normalize(getString(R.string.new_pw2)));

        // Show the dialog
        builder.setTitle(ArabicNormalizer.normalize(getString(R.string.change_pw)));
        builder.setView(pwLayout);
        builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.Cancel_string)),
                new LoadBooksNoopClickListener10(this));
        builder.setNeutralButton(ArabicNormalizer.normalize(getString(R.string.submit)),
                new ChangePasswordClickListener2(this, oldPWEdit, newPWEdit, newPWEdit2));
        dialog = builder.create();
        break;
      default:
        dialog = builder.create();
    }
    return dialog;
  }

  /**
   * Adds the account and change-password items in that order after the superclass has built its
   * menu, and returns the superclass's result.
   */
  public boolean onCreateOptionsMenu(Menu menu) {
    boolean result = super.onCreateOptionsMenu(menu);
    menu.add(0, MENU_ACCOUNT, 0, ArabicNormalizer.normalize(getString(R.string.account)));
    menu.add(0, MENU_CHANGE_PW, 1, ArabicNormalizer.normalize(getString(R.string.change_pw)));
    return result;
  }

  /**
   * Each item only shows its dialog and then still defers to the superclass for the return value.
   */
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case MENU_ACCOUNT:
        showDialog(DIALOG_ACCOUNT);
        return super.onOptionsItemSelected(item);
      case MENU_CHANGE_PW:
        showDialog(DIALOG_CHANGE_PW);
        return super.onOptionsItemSelected(item);
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * hide, not dismiss, keeps openProgress usable for later showing; onDestroy dismisses it.
   */
  protected void onPause() {
    System.out.println("onResume executed load activity");
    System.out.println("onPause load activity");
    super.onPause();
    openProgress.hide();
  }

  /**
   * Because the change-password dialog is cached after its first creation, the three fields are
   * emptied here each time it is shown, so earlier input is not displayed again.
   */
  protected void onPrepareDialog(int id, Dialog dialog) {
    EditText et;
    if (id == DIALOG_CHANGE_PW) {
      et = (EditText) dialog.findViewById(R.id.oldpw_ET);
      et.setText("");
      et = (EditText) dialog.findViewById(R.id.newpw_ET);
      et.setText("");
      et = (EditText) dialog.findViewById(R.id.newpw_ET2);
      et.setText("");
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Any bundle kept from onSaveInstanceState is dropped once the state has been restored.
    savedState = null;
  }

  /**
   * Reloads the book list on every resume; only when no load is under way does it open the library
   * (offline) or start a refresh thread (online).
   */
  protected void onResume() {
    System.out.println("onResume load activity");
    // The three jump flags on the app are reset on every resume.
    super.onResume();

    ((iKitabApp) getApplication()).setTocJumpPending(false);
    ((iKitabApp) getApplication()).setSearchJumpPending(false);
    ((iKitabApp) getApplication()).setBookmarkJumpPending(false);

    String filepath = this.filesPath + "/" + "BookUnZipDir";
    System.out.println("onResume executed load activity");
    System.out.println("onPause executed load activity");

    // The lists filled in onCreate are cleared before the reload, since loadBooksFromDb does not
    // clear them.
    books.clear();
    bookIds.clear();
    loadBooksFromDb();
    // A new adapter is built over the reloaded list.
    bookAdapter = new BookCoverAdapter(this, R.layout.main, books);
    
    // After onCreate, isSyncing is true, so the resume that follows creation only logs. The
    // offline launch or the refresh thread runs only on a resume where isSyncing has been set back
    // to false.
    if (isSyncing == false && !((iKitabApp) getApplication()).isNetworkAvailable()) {
      showDialog(DIALOG_CONNECTION_FAILED_SYNC);
      libraryView.post(new LaunchLibraryRunnable2(this));
    } else if (isSyncing == false) {
        System.out.println("! synching");
        RefreshLoadBooksRunnable refreshRunnable = new RefreshLoadBooksRunnable(this);
        new Thread(refreshRunnable).start();
    } else {
      System.out.println("synching");
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps a reference to the same Bundle the framework will save, not a copy.
    this.savedState = outState;
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
}
