/*
 * Receives calls from the page script through the bridge that BTWebView.init registers as
 * "HTMLOUT", and acts on the owning BTWebView. It turns the content width into a page count, saves
 * and deletes highlight rows in HighlightDatabase by node number, book id and spine index, opens
 * answer dialogs for quiz fields, and shows a correct or incorrect toast from the static question
 * table. Each database method opens and closes its own HighlightDatabase.
 */
package com.lanrito.androidwebviewselection;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelin.ikitab.HighlightDatabase;
import com.soldelin.ikitab.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyJavaScriptInterface
{
	private static final String LOGTAG = "HTML";
	/**
	 * Reads the view's package-level fields directly: delegate, selectedWord, currentSpineIndex,
	 * currentPage, appContext and popoverContext.
	 */
	final BTWebView webView; 
	
	public MyJavaScriptInterface( BTWebView webView )
	{
		this.webView = webView;
	}

    public void showHTML( String html )
    {
    }

    public void MyApp_HighlightAllOccurencesOfString( String str )
    {
	     Log.v(LOGTAG, "Search: "+str);
    }

    public void updatePage( String number )
    {
		float result = (float) Integer.parseInt( number ) / webView.delegate.getDisplayWidth();
		int temp = (int) Math.ceil( result );
		int temppageCount = temp == 0 ? temp + 1 : temp;
	}

    /**
     * The page count is the content width divided by the display width, rounded up, with a minimum
     * of 1. For example, 2500 over 1080 is 2.31, giving 3, and 0 gives 1. donePageCalc is set only
     * after the count is stored. A non-numeric argument throws NumberFormatException before any
     * state changes.
     */
    public void calculatePageCount( String number )
	{
		float result = (float) Integer.parseInt( number )
				/ webView.delegate.getDisplayWidth();
		int temp = (int) Math.ceil( result );
		webView.setPageCount( temp == 0 ? temp + 1 : temp );
		System.out.println( "calculatePageCount pageCount: " + webView.getPageCount() );
		webView.setDonePageCalc( true );
	}

    /**
     * Expects "node,type": "12,3" gives node 12 and type 3. Both parts must be integers, split at
     * the first comma.
     */
    public void saveNodeNumber( String input )
	{
		System.out.println( "input: " + input );
		String nodeNumberString, typeNumberString;

		nodeNumberString = input.substring( 0, input.indexOf( "," ) );

		int nodeNumber = Integer.parseInt( nodeNumberString );
		System.out.println( "numberOfNodes: " + nodeNumber );
		typeNumberString = input.substring( input.indexOf( "," ) + 1 );
		int typeNumber = Integer.parseInt( typeNumberString );
		System.out.println( "saveNodeNumber" );

		HighlightDatabase hdb = new HighlightDatabase( webView.getContext() );
		System.out.println( "from popover class save clicked" );
		hdb.open();

		// Type 8 inserts nothing. Any other type stores the book id, selectedWord, current spine
		// index and page, a 0, and the current time formatted as yyyy-MM-dd HH:mm:ss.
		if ( typeNumber != 8 )
		{
			SimpleDateFormat now = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
			Date date = new Date();
			hdb.insertHighlight( webView.delegate.getBookId(), webView.selectedWord, nodeNumber,
					typeNumber, webView.currentSpineIndex, webView.currentPage, 0,
					now.format( date ) );
			System.out.println( "lastModified.format(date): " + now.format( date ) );
		}
		hdb.close();
	}

	/**
	 * Deletes a highlight for this book and spine item. The query uses the node number minus one,
	 * so input "5" looks up node 4. It deletes the row whose _id the cursor reports, but only when
	 * the cursor holds any rows.
	 */
	public void deleteNodeNumber( String input )
	{
		int nodeNumber = Integer.parseInt( input );
		HighlightDatabase hdb = new HighlightDatabase( webView.getContext() );
		System.out.println( "from popover class save clicked" );
		hdb.open();
		Cursor cursor1 = hdb.queryHighlightsByNodeSpine( webView.delegate.getBookId(), nodeNumber - 1, webView.currentSpineIndex );
		System.out.println( "cursor1.getCount(): " + cursor1.getCount() );
		System.out.println( "cursor1 numberOfNodes: " + nodeNumber );

		if ( cursor1.getCount() > 0 )
		{
			System.out.println( "cursor1 content " + cursor1 );
			int id = (int) cursor1.getLong( cursor1.getColumnIndex( "_id" ) );
			System.out.println( "id for deleted entry is: " + id );
			hdb.deleteHighlight( id );
		}
		cursor1.close();
		hdb.close();
	}

	public void highlightedNumber( int number )
	{
	}

	/**
	 * Stores the selected text on the view and opens an answer dialog with a text field. Ok goes
	 * to AnswerCheckListener and Cancel goes to QuizCancelListener.
	 */
	public void onSelected( final String selectedText )
	{
		System.out.println( "onSelected " );

		webView.selectedText = selectedText;
		AlertDialog.Builder alert = new AlertDialog.Builder( webView.appContext );

		alert.setTitle( "إجابة" );
		alert.setMessage( "أدخل جوابك في الخانة التالية" );
		// Set an EditText view to get user input
		final EditText input = new EditText( webView.appContext );
		alert.setView( input );
		alert.setPositiveButton( "Ok", new AnswerCheckListener( this, input ) );

		alert.setNegativeButton( "Cancel", new QuizCancelListener( this ) );

		alert.show();
	}

    /**
     * Same dialog as onSelected, but Ok goes to QuizOkListener and Cancel to
     * QuizDialogCancelListener.
     */
    public void onSelectedTextArea( final String selectedText )
	{
		System.out.println( "onSelectedTextArea " );

		webView.selectedText = selectedText;
		AlertDialog.Builder alert = new AlertDialog.Builder( webView.appContext );

		alert.setTitle( "إجابة" );
		alert.setMessage( "أدخل جوابك في الخانة التالية" );
		// Set an EditText view to get user input
		final EditText input = new EditText( webView.appContext );
		alert.setView( input );
		alert.setPositiveButton( "Ok", new QuizOkListener( this, input ) );

		alert.setNegativeButton( "Cancel", new QuizDialogCancelListener( this ) );

		alert.show();
	}

    public void iFunction( final String value )
	{
	}
    
    public void scrolltopage( String p ){ }
    
    /**
     * Inflates the result toast layout and sets its text by whether any entry in
     * BTWebView.questions has this id; only the id is compared. Either way, one toast with that
     * layout is shown.
     */
    public void correctAnswer( String id )
	{
		System.out.println( "correct answer with id: " + id );
		LayoutInflater inflater = (LayoutInflater) webView.popoverContext
				.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View layout = inflater.inflate( R.layout.toast_result,
				(ViewGroup) webView.findViewById( R.id.relativeLayout1 ) );

		// set a message
		TextView txtMsg = (TextView) layout.findViewById( R.id.textView2 );
		// The loop returns at the first matching id, so the incorrect toast below is reached only
		// when no entry matches.
		for ( int k = 0; k < BTWebView.questions.length; k++ )
		{
			if ( BTWebView.questions[k].getId().equals( id ) )
			{
				System.out.println( "correct answer !" );
				txtMsg.setText( "Correct Answer!" );
				Toast toast = new Toast( webView.appContext );
				toast.setView( layout );
				toast.show();
				return;
			}
		}
		System.out.println( "incorrect answer !" );
		txtMsg.setText( "Incorrect Answer!" );
		Toast toast = new Toast( webView.appContext );
		toast.setView( layout );
		toast.show();
	}
}
