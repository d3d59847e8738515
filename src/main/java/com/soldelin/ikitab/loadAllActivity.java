/*
 * Activity that measures every spine item of an unpacked EPUB book and hands the results back to
 * its caller. onCreate reads the spine count, opens a horizontal progress dialog whose creation
 * also starts a ProgressThread tied to the handler, then starts a LoadAllBooksThread. loadPage
 * does the work for one spine item using spineManager, manifestIndex and bookDirectory, which must
 * be set before it runs; each call adds to pageLengths, totalLength and the real-page fields.
 * finish packs these into the result Intent, dismisses the dialog and stops the progress thread.
 */
package com.soldelin.ikitab;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import com.soldelin.sdl.epub.ManifestItem;
import com.soldelin.sdl.epub.ManifestMap;
import com.soldelin.sdl.epub.Spine;
import com.soldelin.sdl.epub.SpineItemRef;
import com.soldelin.sdl.epub.TocNavMap;

public class loadAllActivity extends Activity
{
  /**
   * Running sum of the text lengths of the loaded spine items, returned as "totalLength".
   */
  int totalLength = 0;
  Spine spineManager;
  ManifestMap manifestIndex;
  int progressDialogId = 1;
  ProgressDialog progressDialog;
  ProgressThread loadingThread;
  TocNavMap bookIndex;
  String bookDirectory;
  int spineCount;
  String[] spineNames;
  /**
   * Text length per spine index, returned as "lengths"; loadPage writes entry spineIndex, so the
   * array needs a slot for every index loaded.
   */
  int[] pageLengths;
  int maxPageChunk = 40;
  private ProgressBar progressBar;
  /**
   * Set to spineCount in onCreate before showDialog, because onCreateDialog reads it for the
   * progress dialog's maximum.
   */
  int maxProgress;
  // Control variables for the progress bar
  int progress = 0;
  boolean realPageExists;
  /**
   * Accumulates one "#"-prefixed group per spine item that has markers, each group listing that
   * item's page numbers with a "-" before each.
   */
  String realPageIds = "";
  /**
   * Index of the first spine item found to contain a marker; stays -1 until one is found and is
   * written only once.
   */
  int firstRealPage = -1;
  /**
   * Handler given to the ProgressThread built in onCreateDialog; it is created during activity
   * construction on the UI thread, so its messages are handled there.
   */
  final Handler handler = new LoadAllProgressHandler(this);

  /****************************************
   * 
   * loadPage()
   * 
   * @param spineIndex - position of the spine
   * 
   *****************************************/
  final void loadPage( int spineIndex )
  {
    try
    {
      // Gets the spine object from spineManager at position spineIndex
      SpineItemRef spItem = spineManager.getItemRef( spineIndex );
      System.out.println( "got spItem" );
      // Gets the manifestItem from manifestIndex using the idref from spItem
      ManifestItem manItem = manifestIndex.getItem( spItem.getIdRef() );
      System.out.println( "got manItem" );
      // Creates a path to the link of the item.
      String pathName = bookDirectory + "/" + manItem.getHref();
      File bookPartFile = new File( pathName );
      // parses the xml file
      Document doc = BookReader.parseXmlFile( bookPartFile );

      String bodyString;
      // if the xml can't be parsed, reads the raw file instead
      if ( doc == null )
      {
        BufferedReader brInt =
          new BufferedReader( new FileReader( bookPartFile ) );
        bodyString = "";
        String readLineInt;
        try
        {
          while ( ( readLineInt = brInt.readLine() ) != null )
          {
            // Lines are joined with no separator, so the file's line breaks are dropped and do not
            // count toward the length.
            bodyString = bodyString + readLineInt;
          }
        }
        finally
        {
          // Closing in finally releases the file even when readLine throws.
          brInt.close();
        }
      }
      // Cleans the xml and formats it.
      else
      {
        doc.getDocumentElement().normalize();
        System.out.println( "got doc" );
        // Only the first body element is used; item(0) gives null when the document has none.
        Node bodyNode = doc.getElementsByTagName( "body" ).item( 0 );
        System.out.println( "got bodyNode" );
        bodyString = BookReader.nodeChildrenToString( bodyNode );
        com.html.cleaner.core.HtmlCleaner cleaner = new com.html.cleaner.core.HtmlCleaner( 8 );
        System.out.println( "got bodyString" );
        // Html.fromHtml turns the cleaned markup into styled text and String.valueOf drops the
        // styling, so the stored length counts visible characters rather than tags.
        bodyString = String.valueOf( Html.fromHtml( cleaner.clean( bodyString ) ) );
      }
      // Finds the first realpage marker
      int firstPos = 0;
      firstPos = bodyString.indexOf( "realpage" );
      // Updates the totalLength
      pageLengths[spineIndex] = bodyString.length();
      totalLength += bodyString.length();

      System.out.println( "totalLength " + totalLength );
      // if there's is real page
      if ( firstPos != -1 )
      {
        // loops to search for each instance
        realPageExists = true;
        System.out.println( "realPageExists is true" );
        // Only the first spine item with markers is recorded; later calls leave firstRealPage
        // unchanged.
        if ( firstRealPage == -1 )
          firstRealPage = spineIndex;
        String contentOfArray = "";
        int tempPageNum = -1;
        // For a body of "xrealpage0012yrealpage0012zrealpage0013" the loop reads 0012, skips the
        // repeated 0012, then reads 0013, giving "-0012-0013", and realPageIds gains
        // "#-0012-0013"; only a repeat of the immediately preceding number is skipped.
        while ( firstPos != -1 )
        {
          firstPos = bodyString.indexOf( "realpage" );
          if ( firstPos != -1 )
          {
            // the four characters after the marker hold the page number
            String pageNum =
              bodyString.substring( firstPos + 8, firstPos + 12 );
            // A marker too close to the end or not followed by four digits throws here; the catch
            // below then ends the call with this item's length already recorded but none of its
            // ids appended.
            int pageNumInt = Integer.parseInt( pageNum );

            if ( pageNumInt != tempPageNum )
            {
              System.out.println( "pageNum " + pageNum );
              contentOfArray = contentOfArray + "-" + pageNum;
              tempPageNum = Integer.parseInt( pageNum );
            }
            // Cutting just one character past the marker start makes the next indexOf find the
            // following marker; Math.min keeps the cut within the string.
            bodyString =
              bodyString.substring( Math.min( bodyString.length(), firstPos + 1 ) );
          }
        }
        System.out.println( "contentOfArray " + contentOfArray );
        realPageIds = realPageIds + "#" + contentOfArray;
      }
      else
      {
        realPageExists = false;
        System.out.println( "realPageExists is false" );
      }
    }
    catch ( Exception e )
    {
      // Any failure, such as a missing manifest entry or an unreadable file, is printed and
      // swallowed, so loadPage returns normally and its caller is not told.
      e.printStackTrace();
      System.out.println( "done14" );
    }
  }

  /********************
   * load all methods *
   ********************/

  public void startLoading()
  {
    System.out.println( "load" );
    // Returns at once; the loading runs on the new thread, not the UI thread.
    new LoadAllBooksThread(this).start();
  }

  /** Returns the current loading progress. */
  public int getProgress()
  {
    System.out.println( "doSomeTasks prog: " + progress );
    return progress;
  }

  @Override
  public void finish()
  {
    // The result is set before super.finish so the caller receives it; the "realpage" and
    // "addSpine" extras are added only when realPageExists is true, so the caller must check that
    // flag before reading them.
    Intent in = new Intent();
    in.putExtra( "lengths", pageLengths );
    in.putExtra( "totalLength", totalLength );
    in.putExtra( "realPageExists", realPageExists);
    if ( realPageExists )
    {
      in.putExtra( "realpage", realPageIds );
      in.putExtra( "addSpine", firstRealPage );
    }
    setResult( RESULT_OK, in );
    System.out.println( "destroy then dismiss" );
    // Dismisses the dialog directly and then through dismissDialog with id 1, the id it was shown
    // under, so the activity's managed dialog record is cleared as well.
    progressDialog.dismiss();
    dismissDialog( progressDialogId );
    System.out.println( "dismissed dialog" );
    // Passes 0 to the progress thread's setRunning before the activity closes.
    loadingThread.setRunning( 0 );
    System.out.println( "destroyed and dismissed" );
    super.finish();
  }

  /****************
   * OnCreate *
   ****************/
  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.loading );
    System.out.println( "entered class" );

    progressBar = (ProgressBar) findViewById( R.id.progressBar1 );

    Bundle queryParams = getIntent().getExtras();
    // getExtras returns null when the launching Intent carries no extras, so the caller must
    // supply "spine_count".
    spineCount = queryParams.getInt( "spine_count" );
    spineNames = new String[spineCount];
    maxProgress = spineCount;
    // The first showDialog for id 1 calls onCreateDialog, which builds progressDialog and starts
    // loadingThread, so both exist before loading begins and before finish uses them.
    showDialog( 1, null );
    startLoading();
  }

  @Override
  protected Dialog onCreateDialog( int id )
  {
    System.out.println( "onCreateDialog" );
    // The id is not checked: every dialog this activity creates is a new progress dialog with its
    // own ProgressThread, and the fields keep only the latest.
    progressDialog = new ProgressDialog( this );
    progressDialog.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
    progressDialog.setMax( maxProgress );
    progressDialog.setMessage( "Loading..." );
    loadingThread = new ProgressThread( this, handler );
    // Start the thread that drives the progress dialog.
    loadingThread.start();
    return progressDialog;
  }
}
