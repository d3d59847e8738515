/*
 * Extends WebView into a paged e-book reader with text selection, dictionary lookup, highlight
 * popovers and quiz hooks. Touches go through a GestureDetector that calls back into this class.
 * Flings turn pages, or load the next or previous spine item, through the ReaderListener delegate.
 * Presses and long presses call selection functions in the page script, and single taps end a
 * selection or toggle the reader controls. The page script reports selections back through
 * showResult, which stores them, shows a quick-action menu and posts handle drawing to a Handler;
 * a handle drag ends in onDragEnd, which sends the new position back to the script. Scrolling is
 * limited to whole multiples of the delegate's display width, so the delegate must be set before
 * the view scrolls.
 */
package com.lanrito.androidwebviewselection;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.blahti.drag.DragLayer;
import com.soldedor.DictionaryDbHelper;
import com.soldedor.DictionaryEntry;
import com.soldedor.DictionarySetup;
import com.soldelin.ikitab.BookRecord;
import com.soldelin.ikitab.R;
import com.soldelin.sdl.epub.ManifestItem;
import com.soldelin.sdl.epub.ManifestMap;
import com.soldelin.sdl.epub.Spine;
import com.soldelin.sdl.epub.SpineItemRef;
import com.ui.popover.view.PopoverCallback;
import com.ui.popover.view.PopoverView;

import menu.popup.quickaction.ActionItem;
import menu.popup.quickaction.MenuDismissListener;
import menu.popup.quickaction.QuickActionMenu;
import reader.callback.ReaderListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is its own gesture listener, menu dismiss listener, popover callback, drag listener and
 * selection result callback, so all of these callbacks share the fields below.
 */
public class BTWebView extends WebView implements GestureDetector.OnGestureListener, MenuDismissListener, PopoverCallback, com.blahti.drag.DragListener, ResultCallback
{    
    /**
     * Indices of the two selection handles. They match the Integer tags set on the handle views in
     * createSelectionLayer; activeHandle holds one of them, or -1 when no handle is being dragged.
     */
    private final int startHandleIndex = 0, endHandleIndex = 1;
    int activeHandle = -1;
    ImageView startHandle, endHandle;
    
    /**
     * currentPage counts from 1 within the current spine item. pageCount is that item's page
     * total, set from the page script through calculatePageCount. currentSpineIndex is the item's
     * position in the book's spine.
     */
    int currentPage = 1, currentSpineIndex, pageCount;
    /**
     * Screen size class, taken in init from the low four bits of Configuration.screenLayout.
     * showPopover gives a wider popover when it is 3 or 4 (large or extra-large).
     */
    int screenSize;
    GestureDetector gestureDetector;
    private boolean longTouched = false;
    private boolean selectionMode = false;
    private float lastX = 0, touchDownY = 0, lastY = 0, touchDownX = 0;
    float lastTouchX;
    MotionEvent lastEvent;
 
    float minFlingDistance = 40;
    float touchSlop = 7;
    
    /**
     * Stored with each highlight row by MyJavaScriptInterface.saveNodeNumber.
     */
    public String selectedWord;
    /**
     * Set by the quiz dialogs in MyJavaScriptInterface before they are shown.
     */
    String selectedText;
    
    boolean initialized = false;
    QuickActionMenu contextMenu;
    
    /**
     * Starting a selection, ending it and drawing the handles all run through Handlers: callers
     * only post an empty message, and the work is done when the handler processes it.
     */
    private Handler startSelectionHandler = new StartSelectionHandler(this);
    private Handler endSelectionHandler = new EndSelectionHandler(this);
    public PopoverView popover;
    Context popoverContext;
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    private com.blahti.drag.DragController dragController;
    
    private Handler drawHandler = new DrawSelectionHandler(this);
    Spine bookSpine;
    ManifestMap  bookManifest;
    String bookPath;
    
    /**
     * Set to true by MyJavaScriptInterface.calculatePageCount once the page total is known.
     */
    boolean donePageCalc = true;
    public boolean popoverDismissed;
    /**
     * Last bounding rectangle used for the quick-action menu. showPopover places the colour
     * popover from it and the getCurrentPoint getters read it, so those need a menu to have been
     * shown first.
     */
    public Rect currentRect;
    String bgColor = "white";
    
    /**
     * When true, handleFling swaps the swipe directions: a leftward swipe goes forward instead of
     * back.
     */
    private boolean bookLanguage = false;
    
    ReaderListener delegate = null;
    
    /**
     * Exposed through isPreviousCh. handleFling sets it to true when it steps back from page 1
     * into the previous spine item.
     */
    private boolean previousChapter = false;
    
    /**
     * Static and shared with MyJavaScriptInterface.correctAnswer, which looks answers up by id.
     * setup refills it, so each new view replaces the array.
     */
    static QuestionItem[] questions;
    
    /**
     * Selection rectangle in view pixels, stored by showResult for handle drawing.
     */
    Rect handleRect = null;
    protected Context appContext;
    /**
     * Created as an empty region by setup on API 13 and later; otherwise it stays null.
     */
    protected Region selectionRegion = null;
    /**
     * Range and text most recently reported by the page script through showResult.
     */
    protected String selectionRange = "", selectionText = "";
    protected TextSelectionJavascriptInterface selectionInterface = null;
    protected boolean selectionActive = false;
    protected boolean toolbarVisible = false;
    /**
     * Blocks a second quick-action menu while one is visible; onDismiss clears it.
     */
    protected boolean contextMenuShown = false;
    /**
     * Content width in pixels, stored by setProgress from a dp value.
     */
    protected int contentWidth = 0;
    
    DragLayer dragLayer;

    /**
     * Every constructor runs setup before init. Both steps enable JavaScript and register a script
     * interface, and setup also builds the drag layer that isInSelectionMode depends on.
     */
    public BTWebView( Context context )
    {
        super( context );
        appContext = context;
        setup( context );
        init(context);
    }

    public BTWebView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        appContext = context;
        setup( context );
        init(context);
    }

    public BTWebView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        appContext = context;
        setup( context );
        init(context);
    }

    /**
     * Starts a move-drag of a handle view inside the drag layer. The controller reports back to
     * this object through onDragStart and onDragEnd.
     */
    boolean startDrag(View view) {
    	System.out.println("BTWebview startDrag");
    	dragController.startDrag(view, dragLayer, view, com.blahti.drag.DragController.DRAG_ACTION_MOVE);
    	return true;
    }
  
    /**
     * Counts space characters by removing them one at a time until none is left. For "a b  c" it
     * removes three and returns 3. Only the plain space is counted, not tabs or other whitespace.
     */
    public int  countSpaces(String str){
    	int count = 0;
	    	while(str.contains(" ") ){
	    		str = str.replaceFirst(" ", "");
	    		count++;
	    	}
    	return count;
    }
    
    /**
     * Finds the printed page number for selected text. It reads the raw file of the given spine
     * item, locates the text in it, and parses the number after the last "realpage" marker that
     * comes before the match. It tries several looser matches in turn and returns -1 when none is
     * found or the file cannot be read.
     */
    public int getRealPage(String textToSearch, int spineIndex){
    	
    	String body = "";
    	System.out.println("getRealPage");
    
    	// Reloads the spine, manifest and book path from the delegate's book record on every call,
    	// overwriting the fields. The file read is bookPath, then "/", then the manifest item's
    	// href.
    	BookRecord bookRecord = delegate.getBookRecord();
    	this.bookSpine = bookRecord.getSourceInfo();
    	System.out.println("bookSpine: "+bookSpine);
    	this.bookManifest = bookRecord.getDetailInfo();
    	this.bookPath = bookRecord.getTitle();
		try {
			SpineItemRef spItem = this.bookSpine.getItemRef(spineIndex);
			System.out.println("got spItem");
			ManifestItem manItem = this.bookManifest.getItem(spItem.getIdRef());
			System.out.println("got manItem");
			String fileName = this.bookPath+"/"+manItem.getHref();
			
			File file = new File(fileName);
			BufferedReader br = new BufferedReader(new FileReader(file));
    	 	String line;
    	 	try {
    	        // Each line is appended with a trailing newline; the replacements below turn it
    	        // into a space.
    	        while ((line = br.readLine()) != null)
    	          body += line + "\n";
    	 	} finally {
    	 		br.close();
    	 	}
    	    if(body.contains("\r")) System.out.println("body contains carriage return");
    	    if(body.contains("\n")) System.out.println("body contains new Line");
    	    
    	    // Quotes, &quot; entities, parentheses and line breaks become spaces in both strings,
    	    // so punctuation differences between the rendered selection and the raw markup do not
    	    // block a match.
    	    textToSearch = textToSearch.replaceAll("\"", " ");
    	    textToSearch = textToSearch.replaceAll("&quot;", " ");
    	    textToSearch = textToSearch.replaceAll("\\(", " ");
    	    textToSearch = textToSearch.replaceAll("\\)", " ");
    	    textToSearch = textToSearch.replaceAll("\r", " ");
    	    textToSearch = textToSearch.replaceAll("\n", " ");
    	    
    	    // remove harakat from the search selection string 
 	       textToSearch = textToSearch.replaceAll("\u064e", "");
 	       textToSearch = textToSearch.replaceAll("\u064b","");
 	       textToSearch = textToSearch.replaceAll("\u0650","");
 	       textToSearch = textToSearch.replaceAll("\u064d","");
 	       textToSearch = textToSearch.replaceAll("\u064f","");
 	       textToSearch = textToSearch.replaceAll("\u064c","");
 	       textToSearch = textToSearch.replaceAll("\u0652","");
 	     
 	      // The same character folding is repeated on body below. Both sides must get identical
 	      // replacements, or text that differs only in these characters would fail to match.
 	      textToSearch = textToSearch.replaceAll("\u0623","\u0627");
 	     textToSearch = textToSearch.replaceAll("\u0625","\u0627");
 	    textToSearch = textToSearch.replaceAll("\u0623","\u0627");
 	     textToSearch = textToSearch.replaceAll("\u0622","\u0627");
 	    textToSearch = textToSearch.replaceAll("\u0651","");
    	    
    	    // and from the whole page string
    	     body = body.replaceAll("\"", " ");
    	     body = body.replaceAll("&quot;", " ");
    	     body = body.replaceAll("\\(", " ");
    	     body = body.replaceAll("\\)", " ");
    	     body = body.replaceAll("\r", " ");
    	     body = body.replaceAll("\n", " ");
    	       body = body.replaceAll("\u064e", "");
    	       body = body.replaceAll("\u064b","");
    	       body = body.replaceAll("\u0650","");
    	       body = body.replaceAll("\u064d","");
    	       body = body.replaceAll("\u064f","");
    	       body = body.replaceAll("\u064c","");
    	       body = body.replaceAll("\u0652","");
    	     
    	      body = body.replaceAll("\u0623","\u0627");
    	     body = body.replaceAll("\u0625","\u0627");
    	    body = body.replaceAll("\u0623","\u0627");
    	     body = body.replaceAll("\u0622","\u0627");
    	    body = body.replaceAll("\u0651","");
    	    
    	     System.out.println("selected string: "+textToSearch);
    	     
    	     // normalizeArabic runs on the search text only, not on body, and only after the
    	     // replacements above.
    	     textToSearch = normalizeArabic(textToSearch);
    	  
    	     // First try: the whole selection. "realpage" is 8 characters long, so subSequence(8,
    	     // 12) takes the four characters right after the marker; for example, "realpage0042"
    	     // gives 42.
    	     if(body.contains(textToSearch)){
    	    	 System.out.println("does contain selection1");
    	    	 String pageHalf = body.substring(0,body.indexOf(textToSearch));
    	    	 String realpageSubstring = 	pageHalf.substring(pageHalf.lastIndexOf("realpage"));
    	    	 CharSequence subSequence = realpageSubstring.subSequence(8, 12);
    	    	 int realPage = Integer.parseInt((String) subSequence);
    	    	 System.out.println("realpage "+realPage);
    	    	 return realPage;
    	     }
    	     else if(countSpaces(textToSearch)>4){
    	     
	    	     // The piecewise search needs more than 15 characters. A selection with more than
	    	     // four spaces but at most 15 characters falls through to -1.
	    	     if(textToSearch.length()>15){
	    	     // Second try: the first 15 characters only.
	    	     String textString = textToSearch.substring(0,15);
	    	     if(body.contains(textString)){
	    	    	 System.out.println("does contain selection2");
	    	    	 String pageHalf = body.substring(0,body.indexOf(textString));
	    	    	 String realpageSubstring = 	pageHalf.substring(pageHalf.lastIndexOf("realpage"));
	    	    	 CharSequence subSequence = realpageSubstring.subSequence(8, 12);
	    	    	 int realPage = Integer.parseInt((String) subSequence);
	    	    	 System.out.println("realpage "+realPage);
	    	    	 return realPage;
	    	     }
	    	     else {    	     
		    	     // Third try: the first 15 characters with one space removed, the i-th space
		    	     // on pass i, for each space in turn.
		    	     for(int i=1; i<=countSpaces(textString); i++){
			    	     String textString1 = replaceOccurrence(textString," ",i);
			    	     System.out.println("textString1: "+textString1);
			    	     if(body.contains(textString1)){
				    	    	 System.out.println("does contain selection");
				    	    	 String pageHalf2 = body.substring(0,body.indexOf(textString1));
				    	    	 String realpageSubstring = 	pageHalf2.substring(pageHalf2.lastIndexOf("realpage"));
				    	    	 CharSequence subSequence = realpageSubstring.subSequence(8, 12);
				    	    	 int realPage = Integer.parseInt((String) subSequence);
				    	    	 System.out.println("realpage "+realPage);
				    	    	 return realPage;
				    	     }
		    	     }
		    	     // Fourth try: everything after the first 15 characters.
		    	     String textString2 = textToSearch.substring(15);
		    	     if(body.contains(textString2)){
			    	    	 System.out.println("does contain selection2");
			    	    	 String pageHalf2 = body.substring(0,body.indexOf(textString2));
			    	    	 String realpageSubstring = 	pageHalf2.substring(pageHalf2.lastIndexOf("realpage"));
			    	    	 CharSequence subSequence = realpageSubstring.subSequence(8, 12);
			    	    	 int realPage = Integer.parseInt((String) subSequence);
			    	    	 System.out.println("realpage "+realPage);
			    	    	 return realPage;
			    	     }
		    	     else if(textToSearch.length()>30){
			    	     String textString3 = textToSearch.substring(30);
			    	     if(body.contains(textString3)){
			    	    	 System.out.println("does contain selection2");
			    	    	 String pageHalf3 = body.substring(0,body.indexOf(textString3));
			    	    	 String realpageSubstring = 	pageHalf3.substring(pageHalf3.lastIndexOf("realpage"));
			    	    	 CharSequence subSequence = realpageSubstring.subSequence(8, 12);
			    	    	 int realPage = Integer.parseInt((String) subSequence);
			    	    	 System.out.println("realpage "+realPage);
			    	    	 return realPage;
			    	     }
		    	     }
		    	     
		    	     System.out.println("done for loop 1");
	    	     	}
	    	     }
    	     }
    	     else {  	    	     
		    	     // For selections with at most four spaces, each pass removes a different
		    	     // single space from the whole text. Text with no spaces skips the loop and
		    	     // returns -1.
		    	     for(int i=1; i<=countSpaces(textToSearch); i++){
			    	     String textString1 = replaceOccurrence(textToSearch," ",i);
			    	     
			    	     if(body.contains(textString1)){
				    	    	 System.out.println("does contain selection");
				    	    	 String pageHalf = body.substring(0,body.indexOf(textString1));
				    	    	 String realpageSubstring = 	pageHalf.substring(pageHalf.lastIndexOf("realpage"));
				    	    	 CharSequence subSequence = realpageSubstring.subSequence(8, 12);
				    	    	 int realPage = Integer.parseInt((String) subSequence);
				    	    	 System.out.println("realpage "+realPage);
				    	    	 return realPage;
				    	     }
			    	     }
	    	     
	    	     System.out.println("done for loop ");
    	     }
		} catch (IOException e) {
			e.printStackTrace();
		} 
		System.out.println("not found return -1");
		return -1;
    }  
    
    /**
     * Returns original with its occurrence-th space removed, counting from 1. Each pass rebuilds
     * result from original at the current index. It then finds the next space through tempResult,
     * which drops spaces before index, and adds count to make up for the removed characters.
     * Traced on "a b c d": occurrence 2 moves index from 1 to 3 and returns "a bc d"; occurrence 3
     * returns "a b cd". The while loop always searches for " ", and exactly one character is cut
     * at index.
     */
    public String replaceOccurrence(String original,String subString,int occurrence){
    	
		    String result = original, tempResult;
		
		    String substring = subString;
		    int index = original.indexOf(substring);
		    for (int count=1; count<=occurrence; count++){
		    	String x = original.substring(0,index)+original.substring(index+1);
		    	result = original.substring(0,index)+original.substring(index+1);
		    	tempResult = result;
		    	while(tempResult.indexOf(" ")<index && tempResult.contains(" ")){
		    		tempResult = tempResult.replaceFirst(" ", "");
		    	}
		    	System.out.println("result: "+result);
		    	index=tempResult.indexOf(substring)+count;	    	
		    }
		    System.out.println("done for loop  replaceOccurence");
		    return result;
    }
    
    /**
     * Sends the dropped handle's position to the page script. Scroll offsets are subtracted first.
     * Then both the pixel values and the zoom from getScale are passed through pxToDp, and one is
     * divided by the other, the same conversion onShowPress uses. Only the active handle is sent,
     * and only when both of its coordinates are positive. Locale.US keeps the decimal separator a
     * '.' so the script parses the numbers.
     */
    @Override
	public void onDragEnd()
	{
    	System.out.println("BTWebview onDragEnd");
    	com.blahti.drag.MyAbsoluteLayout.LayoutParams startLayout = (com.blahti.drag.MyAbsoluteLayout.LayoutParams) startHandle.getLayoutParams();
    	com.blahti.drag.MyAbsoluteLayout.LayoutParams endLayout = (com.blahti.drag.MyAbsoluteLayout.LayoutParams) endHandle.getLayoutParams();
		 System.out.println("BTWebview onDragEnd 1");
		float scale = pxToDp(getScale(), appContext);
		float startX = startLayout.x - getScrollX();
		float startY = startLayout.y - getScrollY();
		float endX = endLayout.x - getScrollX();
		float endY = endLayout.y - getScrollY();
		System.out.println("BTWebview onDragEnd 2");
		float startX_0 = pxToDp(startX, appContext) / scale;
		float startY_0 = pxToDp(startY, appContext) / scale;
		float endX_0 = pxToDp(endX, appContext) / scale;
		float endY_0 = pxToDp(endY, appContext) / scale;
		System.out.println("BTWebview onDragEnd 3");
		if (activeHandle == startHandleIndex && startX_0 > 0 && startY_0 > 0) {
	            String javascript =
	                    String.format(Locale.US, "javascript: android.selection.setStartPos(%f, %f);", startX_0, startY_0);
	            this.loadUrl(javascript);
	        }
		System.out.println("BTWebview onDragEnd 4");
		if (activeHandle == endHandleIndex && endX_0 > 0 && endY_0 > 0) {
	            String javascript =
	                    String.format(Locale.US, "javascript: android.selection.setEndPos(%f, %f);", endX_0, endY_0);
	            this.loadUrl(javascript);
	        }
	       System.out.println("BTWebview onDragEnd 5");
	}
    
    /**
     * Takes a width in dp from the selection callback and stores it in pixels. At 320 dpi, 500 dp
     * becomes 1000 px.
     */
    @Override
	public void setProgress(float number)
	{
		System.out.println("BTWebview tsjiSetContentWidth");
	        contentWidth = (int) dpToPx(number, appContext);
	}

    /**
     * Inflates the drag layer and its two handle images, and wires one DragController to it as
     * drop target, with this view as the drag listener. The handles are tagged 0 and 1 to match
     * startHandleIndex and endHandleIndex, and they share one HandleTouchListener. The layer is
     * only inflated here, not attached; isInSelectionMode counts it as active once it has a
     * parent.
     */
    protected void createSelectionLayer(Context context) {
    	System.out.println("createSelectionLayer");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dragLayer = (DragLayer) inflater.inflate(R.layout.selection_drag_layer, null);
        dragController = new com.blahti.drag.DragController( context );
        dragController.setDragListener(this);
        dragController.addDropTarget( dragLayer );
        dragLayer.setDragController( dragController );
        startHandle = (ImageView) dragLayer.findViewById(R.id.startHandle);
        startHandle.setTag( new Integer( 0 ) );
        endHandle = (ImageView) dragLayer.findViewById(R.id.endHandle);
        endHandle.setTag( new Integer( 1 ) );

        HandleTouchListener touchListener = new HandleTouchListener(this);
        startHandle.setOnTouchListener(touchListener);
        endHandle.setOnTouchListener(touchListener);
    }

	@Override
	public void onPopoverOpen(PopoverView popoverView) {
       System.out.println("popoverViewWillShow");
	}
	
	@Override
	public void onDragStart( com.blahti.drag.DragSource source, Object info,
			int dragAction ) {
			System.out.println("BTWebview onDragStart");
	}
	
	/**
	 * Shows the highlight-colour popover next to the selection. Its position comes from the
	 * currentRect field set by showContextMenu, not from the rect argument. Screen sizes 3 and 4
	 * get a 585x80 content area; all others get 540x110.
	 */
	public void showPopover( final String selectedText,  Rect currentRect ){
		
		popover = new PopoverView(popoverContext, R.layout.highlight_colors);
        if(screenSize==3 || screenSize==4 ){
        	popover.setContentSizeForViewInPopover(new Point(585, 80));
        }else
        popover.setContentSizeForViewInPopover(new Point(540, 110));
        
        // The colour buttons get the delegate's spine, the book's manifest and title, and the
        // current spine index.
        popover.setupColorButtons(this, this.delegate.getSpine(), this.delegate.getBookRecord().getDetailInfo(), this.delegate.getBookRecord().getTitle(), this.getCurrentSpineIndex());
        popover.setDelegate(this);
        ViewGroup parentView = (ViewGroup) this.getParent();
        // A rectangle ending above y = 400 uses placement mode 1 in showFromRect; lower ones use
        // mode 2. The Rect rebuilt in each branch keeps the same coordinates.
        if (this.currentRect.bottom<400) {
        	if(this.getCurrentPage()>1){
        	int scrollIncrement = (this.getCurrentPage()-1)*this.delegate.getDisplayWidth();
        	 this.currentRect = new Rect(this.currentRect.left, this.currentRect.top, this.currentRect.right, this.currentRect.bottom);
        	}
        	popover.showFromRect(parentView, this.currentRect, 1, true);
        }else  {
        	if(this.getCurrentPage()>1){
            	int scrollIncrement = (this.getCurrentPage()-1)*this.delegate.getDisplayWidth();
            	 this.currentRect = new Rect(this.currentRect.left, this.currentRect.top, this.currentRect.right, this.currentRect.bottom);
            	}
        	
        	popover.showFromRect(parentView, this.currentRect, 2, true);
        }
	}
	
	/**
	 * Receives a selection from the page script: a range, the text, and two JSON rectangles with
	 * left, top, right and bottom in page units. The zoom is put through pxToDp and multiplies
	 * each converted value. The first rectangle becomes handleRect and the second places the
	 * context menu. If the first JSON is malformed, nothing is stored. If only the second is, the
	 * handle rectangle and selection are already updated but no menu appears.
	 */
	@Override
	public void showResult( String range , String text, String rectJson ,  String boundingRectJSON) 
	{
		System.out.println("BTWebview tsjiSelectionChanged");
		try
		{
			JSONObject rectObject = new JSONObject(rectJson);
			float scale = pxToDp(this.getScale(), appContext);
			Rect rect_0 = new Rect();
			// Page dp are converted to pixels and multiplied by the zoom.
			rect_0.left = (int) (dpToPx(rectObject.getInt("left"), this.getContext()) * scale);
			rect_0.top = (int) (dpToPx(rectObject.getInt("top"), this.getContext()) * scale);
			rect_0.right = (int) (dpToPx(rectObject.getInt("right"), this.getContext()) * scale);
			rect_0.bottom = (int) (dpToPx(rectObject.getInt("bottom"), this.getContext()) * scale);
			System.out.println("handleRect.left: "+rect_0.left+"handleRect.top: "+rect_0.top+"handleRect.right: "+rect_0.right+"handleRect.bottom: "+rect_0.bottom);
		
			handleRect = rect_0;
			selectionRange = range;
			selectionText = text;
			JSONObject rectObject_1 = new JSONObject(boundingRectJSON);
			Rect rect_1 = new Rect();
			rect_1.left = (int) (dpToPx(rectObject_1.getInt("left"), this.getContext()) * scale);
			// The menu rectangle gets 25 page units of padding above and below the selection,
			// added before conversion.
			rect_1.top = (int) (dpToPx(rectObject_1.getInt("top")-25, this.getContext()) * scale);
			rect_1.right = (int) (dpToPx(rectObject_1.getInt("right"), this.getContext()) * scale);
			rect_1.bottom = (int) (dpToPx(rectObject_1.getInt("bottom")+25, this.getContext()) * scale);
			// Selection mode starts only when the drag layer is not yet attached. The menu is then
			// shown and the handle drawing is posted.
			if( ! isInSelectionMode() )
			{
				startSelectionMode();
			}
			showContextMenu( rect_1 );
			
			drawSelectionHandles();
		}
		catch ( JSONException exception )
		{
			exception.printStackTrace();
		}
	}
	
	/**
	 * Builds and shows the three-item quick-action menu (ids 1, 2, 3), but only when no menu is
	 * showing and the rectangle has positive width. Clicks go to PopoverMenuListener, and
	 * dismissal goes to onDismiss, which clears contextMenuShown. The rectangle is also kept in
	 * currentRect for showPopover and the getCurrentPoint getters.
	 */
	private void showContextMenu(Rect boundingRect) {
		System.out.println("BTWebview showContextMenu");
		if(contextMenuShown==false ){
			if (boundingRect.right>boundingRect.left) {
				this.currentRect = boundingRect;
				ActionItem item1 = new ActionItem();
				item1.setTitle("التعريف");
				item1.setActionId(1);
				ActionItem item2 = new ActionItem();
				item2.setTitle("إضاءة");
				item2.setActionId(2);
				ActionItem item3 = new ActionItem();
				item3.setTitle("اقتباس");
				item3.setActionId(3);
				contextMenu = new QuickActionMenu(this.getContext());
				contextMenu.setOnDismissListener(this);
				contextMenu.addActionItem(item1);
				contextMenu.addActionItem(item2);
				contextMenu.addActionItem(item3);
				contextMenu.setOnActionItemClickListener(new PopoverMenuListener(this));
				contextMenuShown=true;
				contextMenu.show(this, boundingRect);
			}
		}
	}
	
	/**
	 * Turns dictionary entries into one HTML paragraph each, with the term in bold and the
	 * definition in italics, and shows them in a popover. The list is emptied as it is read. An
	 * empty list gives an empty string, and openPopover then shows the search-bar popover instead.
	 */
	public void showAnswerList(String answers, ArrayList lookedupWordsList, Rect currentRect){
		String result = "";
	   	     while(!lookedupWordsList.isEmpty()){
	   	    	DictionaryEntry entry = (DictionaryEntry) lookedupWordsList.get(0);
	   	     String takedString = entry.getTerm();
	   	     String takedString2 = entry.getDefinition();
	   	     result += "<p><b><font size='6'>"+takedString+": "+"</font></b>"+"<i><font size='5'>"+takedString2+"</font></i></p>";
	   	    lookedupWordsList.remove(0);
	   	     }
	   	     System.out.println("result: "+result);
	   	     openPopover(result, currentRect);
	}
	
	/**
	 * Turns a horizontal swipe into a page change. x1 is the start and x2 the end x, so x1 > x2 is
	 * a leftward swipe. With bookLanguage false, a leftward swipe goes back and a rightward one
	 * goes forward; with it true, the two are swapped. Within a spine item it changes currentPage
	 * and calls goToPage. Past either end of the item it loads the neighbouring spine item
	 * instead. At the first page of the first item or the last page of the last, nothing moves.
	 */
	public  boolean handleFling(float x1, float x2, float y1, float y2){
		System.out.println("onFling: ");
		Log.v("shushu", Math.abs(x2-x1) +"");
		if (x1>x2) {
			
			if(this.isBookLanguage()==false){
				this.delegate.decrementPageCounter();
				if(this.getCurrentSpineIndex()==0&&this.getCurrentPage()==1) {
					// first page of the book: nothing to go back to
				}
				else {
					if(this.getCurrentPage()>1) {
						this.setCurrentPage(this.getCurrentPage()-1);
						System.out.println("main target hit");
						
						this.delegate.goToPage(this.getCurrentPage());
					}
					else if(this.getCurrentPage()==1) {
						// Going back from page 1 loads the previous spine item and sets
						// previousChapter. currentPage is left as it is here, unlike the forward
						// case, which resets it to 1.
						this.setPreviousCh(true);
						this.setCurrentSpineIndex(this.getCurrentSpineIndex()-1);
						System.out.println("main target hit");
						this.delegate.loadSpineItemAtIndex(this.getCurrentSpineIndex());
					}
				}
			}else{
				this.delegate.incrementPageCounter();
				// Forward stops only at the last spine item with currentPage at or past pageCount.
				// With 5 items and pageCount 12, index 4 on page 12 does nothing, while index 3 on
				// page 12 loads item 4 at page 1.
				if(this.getCurrentSpineIndex()==this.delegate.getSpine().getSize()-1&&this.getCurrentPage()>=this.pageCount) {
					// last page of the book: nothing to go forward to
				}
				else {
					if(this.getCurrentPage()<this.pageCount) {
						this.setCurrentPage(this.getCurrentPage()+1);
						System.out.println("main target hit");
						
						this.delegate.goToPage(this.getCurrentPage());
					}
					else if(this.getCurrentPage()>=this.pageCount) {
						this.setCurrentSpineIndex(this.getCurrentSpineIndex()+1);
						this.setCurrentPage(1);
						System.out.println("main target hit");
						this.delegate.loadSpineItemAtIndex(this.getCurrentSpineIndex());
					}
				}
			}
		}
		else {
			System.out.println("where i'm currently working");
			if(this.isBookLanguage()==false){
				this.delegate.incrementPageCounter();
				System.out.println("where i'm currently working inside");
				// Same forward rules as the leftward-swipe branch when bookLanguage is true.
				if(this.getCurrentSpineIndex()==delegate.getSpine().getSize()-1&&this.getCurrentPage()>=pageCount ) {
					// last page of the book: nothing to go forward to
				}
				else {
					System.out.println("inside first if");
					System.out.println("getCurrentPage()"+getCurrentPage());
					System.out.println("pageCount"+ pageCount);
					if(this.getCurrentPage()<pageCount) {
						System.out.println("inside second if");
						this.setCurrentPage(this.getCurrentPage()+1);
						System.out.println("main target hit");
						
						this.delegate.goToPage(this.getCurrentPage());
					}
					else if(this.getCurrentPage()>=pageCount) {
						System.out.println("inside second else");
						this.setCurrentSpineIndex(this.getCurrentSpineIndex()+1);
						this.setCurrentPage(1);
						System.out.println("main target hit");
						this.delegate.loadSpineItemAtIndex(this.getCurrentSpineIndex());
					}
				}
			}else{
				this.delegate.decrementPageCounter();
				if(this.getCurrentSpineIndex()==0&&this.getCurrentPage()==1) {
					// first page of the book: nothing to go back to
				}
				else {
					if(this.getCurrentPage()>1) {
						this.setCurrentPage(this.getCurrentPage()-1);
						System.out.println("main target hit");
						
						this.delegate.goToPage(this.getCurrentPage());
					}
					else if(this.getCurrentPage()==1) {
						this.setPreviousCh(true);	
						this.setCurrentSpineIndex(this.getCurrentSpineIndex()-1);
						System.out.println("main target hit");
						this.delegate.loadSpineItemAtIndex(this.getCurrentSpineIndex());
					}
				}
			}
		}
		return true;
	}

	/**
	 * Scales dp by densityDpi / 160, read from the default display on each call. At 480 dpi, 10 dp
	 * gives 30 px.
	 */
	public float dpToPx( float dpDensityValue, Context context ) {
		System.out.println("BTWebview getDensityDependentValue");
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return ((float) displayMetrics.densityDpi / 160) * dpDensityValue;
    }
	
	/**
	 * Inverse of dpToPx: at 480 dpi, 30 px gives 10 dp. onDragEnd, showResult and onShowPress also
	 * pass the zoom from getScale through it.
	 */
	public float pxToDp( float pxValue, Context context ) {
		System.out.println("BTWebview getDensityIndependentValue");
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return pxValue / ((float) displayMetrics.densityDpi / 160);
    }
	
	/**
	 * Only posts message 0 to the draw handler. The drawing happens when the handler processes it,
	 * after this call returns.
	 */
	final void drawSelectionHandles() {
		this.drawHandler.sendEmptyMessage( 0 );
		System.out.println("BTWebview drawSelectionHandles");
	}
	
	public ArrayList lookupWords(String str){
		
		DictionaryDbHelper dh = new DictionaryDbHelper(
				popoverContext);
		ArrayList lookedupWords = new ArrayList();
		if(str.length()>1){
		
		str = str.replaceAll("\u064e", "").replaceAll("\u0640","").replaceAll("\u064b","").replaceAll("\u0650","").replaceAll("\u064d","")
				.replaceAll("\u064f","").replaceAll("\u064c","").replaceAll("\u0652","").replaceAll("\u0651","").replaceAll("\u0623","\u0627")
				.replaceAll("\u0625","\u0627").replaceAll("\u0623","\u0627").replaceAll("\u0622","\u0627");
		
		String firstLetter = str.length()>0 ? str.substring(0,1) : "";
		String secondLetter =str.length()>1 ? str.substring(1,2) : "";
		System.out.println("firstLetter: "+firstLetter +", secondLetter: "+secondLetter);
		if(firstLetter.compareTo("\u0627")==63590 && secondLetter.compareTo("\u0644")==63643 && str.length()>4){
			 lookedupWords = dh.lookupTerm(str);
			 System.out.println("starts with al");
		} else {
			 lookedupWords = dh.searchNormalized(str);
			 System.out.println("starts with NO al");
		}}
				
		dh.closeHelper();
		return lookedupWords;
	}
	
	public void startSelectionMode()
	{
		System.out.println("BTWebview startSelectionMode");
		
		this.startSelectionHandler.sendEmptyMessage( 0 );
	}
	
	/**
	 * Second stage of construction, after setup. It enables JavaScript, sends touches through
	 * TouchForwardListener and a GestureDetector that calls back into this class, prepares the
	 * dictionary, and registers MyJavaScriptInterface under the name "HTMLOUT".
	 */
	public void init(Context context) {
		int screenLayout = 1; // used if the field can't be read

		System.out.println("BTWebview init");
		popoverContext = context;
		WebSettings webSettings = this.getSettings();
		webSettings.setJavaScriptEnabled(true);
		gestureDetector = new GestureDetector(this);
		this.setOnTouchListener( new TouchForwardListener(this));
		new DictionarySetup(context);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		this.setInitialScale(100);

		addJavascriptInterface(new MyJavaScriptInterface(this), "HTMLOUT");
		Configuration config = getResources().getConfiguration();

		// Reads Configuration.screenLayout by reflection; if that fails for any reason, the
		// default of 1 stays.
		try {
			Field f = config.getClass().getDeclaredField("screenLayout");
			screenLayout = f.getInt(config);
		} catch (Exception ignored) {
		}

		// Keeps the low four bits, the same mask as Configuration.SCREENLAYOUT_SIZE_MASK. With the
		// default of 1, screenSize is 1.
		screenSize = screenLayout & ((1 << 4) - 1);
	}

	/**
	 * Shows text in a popover. Empty content gets the search-bar layout; any other content is
	 * wrapped in a right-to-left HTML page for the popover's web view. Both use a 400x200 content
	 * size, and the same bottom < 400 rule as showPopover picks placement mode 1 or 2.
	 */
	public void openPopover(String content, Rect rect) {
		System.out.println("openPopOverWithContent");
		if (content.equals("")) {
			popover = new PopoverView(popoverContext, R.layout.newfile);
			popover.setContentSizeForViewInPopover(new Point(400, 200));
			popover.setupSearchBar();
		} else {
			String html = "<html dir='rtl'><body>" + content + "</body></html>";
			popover = new PopoverView(popoverContext, R.layout.popover_showed_view);
			popover.setContentSizeForViewInPopover(new Point(400, 200));
			popover.setwebViewContent(html);
		}
		System.out.println("setContentSizeForViewInPopover");
		popover.setDelegate(this);
		ViewGroup parentView = (ViewGroup) this.getParent();
		if (rect.bottom<400) {
			if(this.getCurrentPage()>1){
				int scrollIncrement = (this.getCurrentPage()-1)*this.delegate.getDisplayWidth();
				rect = new Rect(rect.left, rect.top, rect.right, rect.bottom);
			}
			popover.showFromRect(parentView, rect, 1, true);
		} else {
			if(this.getCurrentPage()>1){
				int scrollIncrement = (this.getCurrentPage()-1)*this.delegate.getDisplayWidth();
				rect = new Rect(rect.left, rect.top, rect.right, rect.bottom);
			}
			popover.showFromRect(parentView, rect, 2, true);
		}
	}

	/**
	 * Posts the end-selection message, clears selectionMode at once, and dismisses the popover if
	 * one exists. The popover field still refers to it afterwards.
	 */
	public void endSelectionMode() {
		System.out.println("BTWebview endSelectionMode");
		this.endSelectionHandler.sendEmptyMessage( 0 );
		this.selectionMode = false;
		if(popover!=null)
		 popover.dismissPopover(true);
	}

	@Override
	public void onPopoverOpened(PopoverView popoverView) {
		System.out.println("popoverViewDidShow");
	}

	@Override
	public void onPopoverClose(PopoverView popoverView) {
		popoverDismissed = true;
		System.out.println("popoverViewWillDismiss");
	}

	@Override
	public void showError(String error) {
		Log.e("BTWebView", "JSError: " + error);
	}
	
	public void highlightSearch(String selectedText){
		System.out.println("will load javascript for search highlight");
		// escape the text so it stays inside the JavaScript string literal
		String escapedText = selectedText.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
		 this.loadUrl("javascript:window.MyApp_HighlightAllOccurencesOfString('"+escapedText+"')");
	}
	
	/**
	 * WebView's own onTouchEvent is not called here; the result is whatever the gesture detector
	 * returns.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) { 
	    return gestureDetector.onTouchEvent(event); 
	}
	
	/**
	 * Keeps a scroll only when the new x is a whole multiple of the display width; otherwise it
	 * goes back to the previous position. With a width of 1080, x 2160 stays, while x 2000 reverts
	 * to oldl through the filtered scrollTo below.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (l % delegate.getDisplayWidth()==0) {
			super.onScrollChanged(l, t, oldl, oldt);
		}else {
			Log.v("sherif", "voila :D catched error");
			scrollTo(oldl, oldt);
		}
	}
	
	/**
	 * Selection mode means the drag layer is attached to a parent. dragLayer is only created by
	 * setup on API 13 and later.
	 */
	public boolean isInSelectionMode()
	{
		System.out.println("BTWebview isInSelectionMode");
		return dragLayer.getParent() != null;
	}
	
	/**
	 * Tells the delegate, then returns popoverDismissed, which onPopoverClose sets to true.
	 */
	@Override
	public boolean onPopoverRemoved(PopoverView popoverView) {
		System.out.println("popoverViewDidDismiss");
		delegate.onPopoverDismissed();
		return popoverDismissed;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		System.out.println("gesture listener onDown");
		System.out.println("gesture listener e "+e.toString());
		System.out.println("gesture listener e action "+e.getAction());
		System.out.println("gesture listener e describe "+e.describeContents());
		
		return false;
	}

	/**
	 * Only the x of the first and last events is used. No minimum distance or velocity is checked
	 * here, so every fling the detector reports goes to handleFling. Returns false.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		System.out.println("gesture listener onFling");
		System.out.println("gesture listener e1 "+e1.toString()+" e2 "+e2.toString()+" velocity "+velocityX);
		System.out.println("gesture listener e1 action "+e1.getAction());
		
		lastTouchX = e1.getX();
		lastEvent = e2;
		handleFling(lastTouchX,lastEvent.getX(),0,0);
				
		return false;
	}

	/**
	 * selectionMode is set only when the drag layer is not attached yet. longTouch takes no
	 * coordinates; the press point was sent earlier by onShowPress through startTouch.
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		System.out.println("gesture listener onLongPress");
		
		if (!isInSelectionMode()) {
			System.out.println("onLongClick in selection mode");
			this.setHorizontalScrollBarEnabled(false);
			
			selectionMode = true;
		}
		
		loadUrl("javascript:android.selection.longTouch();");
		longTouched = true;
		System.out.println("longTouch onLongClick");
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		System.out.println("gesture listener onScroll");
		
		return false;
	}
	
	/**
	 * On API 13 (HONEYCOMB_MR2) and later, sends the press point to the page script through
	 * startTouch and records it in touchDownX and touchDownY. On older versions nothing is sent.
	 */
	@Override
	public void onShowPress(MotionEvent e) {
		System.out.println("gesture listener onShowPress");

			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			System.out.println("currentapiVersion: "+currentapiVersion);
			if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2){
				System.out.println("greater then froyo");
				 // The touch point is converted to page coordinates the same way the handle
				 // positions are in onDragEnd().
				 float x = pxToDp(e.getX(), appContext)
					        / pxToDp(getScale(), appContext);
					float y = pxToDp(e.getY(), appContext)
					        / pxToDp(getScale() , appContext);
					    	System.out.println("onTouch ACTION_DOWN");
					    	System.out.println("mSelection: "+selectionMode);
							String startTouchUrl = String.format(Locale.US, "javascript:android.selection.startTouch(%f, %f);", x, y);
							touchDownX = x;
							touchDownY = y;
							
							System.out.println("startTouchUrl: "+startTouchUrl);
							loadUrl(startTouchUrl);
			}
	}

	/**
	 * A tap ends an active selection. Otherwise it toggles the reader controls through the
	 * delegate, with toolbarVisible tracking which call comes next.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		System.out.println("gesture listener onSingleTapUp");
		if (isInSelectionMode()) {
            onFinished();
        } else {
        	if (!toolbarVisible) {
            delegate.showControls();
            toolbarVisible = true;
        	}else {
        		delegate.hideControls();
        		toolbarVisible=false;
        	}
        }
		
		return false;
	}

	/**
	 * Selection callbacks from ResultCallback, passed on to startSelectionMode and
	 * endSelectionMode.
	 */
	@Override
	public void onStart() {
		System.out.println("BTWebview tsjiStartSelectionMode");
			startSelectionMode();
	}

	@Override
	public void onFinished() {
		System.out.println("BTWebview tsjiEndSelectionMode");
		endSelectionMode();
	}

	@Override
	public void onDismiss() {
		System.out.println("BTWebview onDismiss");
		contextMenuShown=false;
	}

	public String normalizeArabic(String str){
		int n = str.length();
		String sub;
		
		sub = str;
		System.out.println("str: "+sub);
		String result=""; 
		String currentLetter;
		for(int i=1; i<=n; i++){
			currentLetter = sub.substring(i-1,i);
			System.out.print("currentLetter: "+currentLetter+" "+currentLetter.compareTo("\u0627"));
			// This branch only prints; it does not change result.
			if(currentLetter.compareTo("\u0627")>5 && currentLetter.compareTo("\u0627")<7){
				
				System.out.print("we have hamza: "+currentLetter.compareTo("\u0627"));
			}
			// presentation forms are mapped back to their base letters
			// if it's an alif normalize it
			if(currentLetter.compareTo("\u0627")==63590 || currentLetter.compareTo("\u0627")== 63591|| currentLetter.compareTo("\u0627")==63580 || currentLetter.compareTo("\u0627")== 63581|| currentLetter.compareTo("\u0627")==63584 || currentLetter.compareTo("\u0627")== 63585|| currentLetter.compareTo("\u0627")== 63578){
				
				result += "\u0627";
			}

			// if it's beh
			else if(currentLetter.compareTo("\u0627")==63593 || currentLetter.compareTo("\u0627")== 63592|| currentLetter.compareTo("\u0627")==63594 || currentLetter.compareTo("\u0627")== 63595){
				
				result += "\u0628"; 
			}
			// if it's teh
			else if(currentLetter.compareTo("\u0627")==63598 || currentLetter.compareTo("\u0627")== 63599|| currentLetter.compareTo("\u0627")==63600 || currentLetter.compareTo("\u0627")== 63601){
				
				result += "\u062A"; 
			}
			// if it's teh marbuta
			else if(currentLetter.compareTo("\u0627")==63597 || currentLetter.compareTo("\u0627")== 63596){
				
				result += "\u0629"; 
			}
			// if it's tha' "ث"
			else if(currentLetter.compareTo("\u0627")==63602 || currentLetter.compareTo("\u0627")== 63603|| currentLetter.compareTo("\u0627")==63604 || currentLetter.compareTo("\u0627")== 63605){
				
				result += "\u062B"; 
			}
			// if it's jeem "ج"
			else if(currentLetter.compareTo("\u0627")==63606 || currentLetter.compareTo("\u0627")== 63607|| currentLetter.compareTo("\u0627")==63608 || currentLetter.compareTo("\u0627")== 63609){
				
				result += "\u062C"; 
			}
			// if it's hah "ح"
			else if(currentLetter.compareTo("\u0627")==63610 || currentLetter.compareTo("\u0627")== 63611|| currentLetter.compareTo("\u0627")==63612 || currentLetter.compareTo("\u0627")== 63613){
				
				result += "\u062D"; 
			}
			// if it's khah "خ"
			else if(currentLetter.compareTo("\u0627")==63614 || currentLetter.compareTo("\u0627")== 63615|| currentLetter.compareTo("\u0627")==63616 || currentLetter.compareTo("\u0627")== 63617){
				
				result += "\u062E"; 
			}
			// if it's dal "د"
			else if(currentLetter.compareTo("\u0627")==63618 || currentLetter.compareTo("\u0627")== 63619){
				
				result += "\u062F"; 
			}
			// if it's thal "ذ"
			else if(currentLetter.compareTo("\u0627")==63620 || currentLetter.compareTo("\u0627")== 63621){
				
				result += "\u0630"; 
			}
			
			// if it's r "ر"
			else if(currentLetter.compareTo("\u0627")==63622 || currentLetter.compareTo("\u0627")== 63623){
				System.out.println("contains r");
				result += "\u0631"; 
			}
			
			// if it's z "ز"
			else if(currentLetter.compareTo("\u0627")==63624 || currentLetter.compareTo("\u0627")== 63625){
				
				result += "\u0632"; 
			}
			
			// if it's seen "س" 
			else if(currentLetter.compareTo("\u0627")==63626 || currentLetter.compareTo("\u0627")== 63627|| currentLetter.compareTo("\u0627")==63628 || currentLetter.compareTo("\u0627")== 63629){
				
				result += "\u0633"; 
			}
			// if it's sheen "ش" 
			else if(currentLetter.compareTo("\u0627")==63630 || currentLetter.compareTo("\u0627")== 63631|| currentLetter.compareTo("\u0627")==63632 || currentLetter.compareTo("\u0627")== 63633){
				
				result += "\u0634"; 
			}
			// if it's sad "ص" 
			else if(currentLetter.compareTo("\u0627")==63634 || currentLetter.compareTo("\u0627")== 63635|| currentLetter.compareTo("\u0627")==63636 || currentLetter.compareTo("\u0627")== 63637){
				
				result += "\u0635"; 
			}

			// if it's dad "ض" 
			else if(currentLetter.compareTo("\u0627")==63638 || currentLetter.compareTo("\u0627")== 63639|| currentLetter.compareTo("\u0627")==63640 || currentLetter.compareTo("\u0627")== 63641){
				
				result += "\u0636"; 
			}
			// if it's tah "ط" 
			else if(currentLetter.compareTo("\u0627")==63642 || currentLetter.compareTo("\u0627")== 63643|| currentLetter.compareTo("\u0627")==63644 || currentLetter.compareTo("\u0627")== 63645){
				
				result += "\u0637"; 
			}
			
			// if it's zah "ظ" 
			else if(currentLetter.compareTo("\u0627")==63646 || currentLetter.compareTo("\u0627")== 63647|| currentLetter.compareTo("\u0627")==63648 || currentLetter.compareTo("\u0627")== 63649){
				
				result += "\u0638"; 
			}
			
			// if it's ain "ع" 
			else if(currentLetter.compareTo("\u0627")==63650 || currentLetter.compareTo("\u0627")== 63651|| currentLetter.compareTo("\u0627")==63652 || currentLetter.compareTo("\u0627")== 63653){
				
				result += "\u0639"; 
			}
			
			// if it's ghain "غ" 
			else if(currentLetter.compareTo("\u0627")==63654 || currentLetter.compareTo("\u0627")== 63655|| currentLetter.compareTo("\u0627")==63656 || currentLetter.compareTo("\u0627")== 63657){
				
				result += "\u063A"; 
			}
			// if it's feh "ف" 
			else if(currentLetter.compareTo("\u0627")==63658 || currentLetter.compareTo("\u0627")== 63659|| currentLetter.compareTo("\u0627")==63660 || currentLetter.compareTo("\u0627")== 63661){
				
				result += "\u0641"; 
			}
			// if it's qaf "ق" 
			else if(currentLetter.compareTo("\u0627")==63662 || currentLetter.compareTo("\u0627")== 63663|| currentLetter.compareTo("\u0627")==63664 || currentLetter.compareTo("\u0627")== 63665){
				
				result += "\u0642"; 
			}
			// if it's kaf "ك" 
			else if(currentLetter.compareTo("\u0627")==63666 || currentLetter.compareTo("\u0627")== 63667|| currentLetter.compareTo("\u0627")==63668 || currentLetter.compareTo("\u0627")== 63669){
				
				result += "\u0643"; 
			}
			// if it's lam "ل" 
			else if(currentLetter.compareTo("\u0627")==63670 || currentLetter.compareTo("\u0627")== 63671|| currentLetter.compareTo("\u0627")==63672 || currentLetter.compareTo("\u0627")== 63673){
				
				result += "\u0644"; 
			}
			// if it's mim "م" 
			else if(currentLetter.compareTo("\u0627")==63674 || currentLetter.compareTo("\u0627")== 63675|| currentLetter.compareTo("\u0627")==63676 || currentLetter.compareTo("\u0627")== 63677){
				
				result += "\u0645"; 
			}
			// if it's noon "ن" 
			else if(currentLetter.compareTo("\u0627")==63678 || currentLetter.compareTo("\u0627")== 63679|| currentLetter.compareTo("\u0627")==63680 || currentLetter.compareTo("\u0627")== 63681){
				
				result += "\u0646"; 
			}

			// if it's heh "ه" 
			else if(currentLetter.compareTo("\u0627")==63682 || currentLetter.compareTo("\u0627")== 63683|| currentLetter.compareTo("\u0627")==63684 || currentLetter.compareTo("\u0627")== 63685){
				
				result += "\u0647"; 
			}

			// if it's waw "و" 
			else if(currentLetter.compareTo("\u0627")==63686 || currentLetter.compareTo("\u0627")== 63687){
				
				result += "\u0648"; 
			}
			
			// if it's yeh "ي" 
			else if(currentLetter.compareTo("\u0627")==63690 || currentLetter.compareTo("\u0627")== 63691|| currentLetter.compareTo("\u0627")==63692 || currentLetter.compareTo("\u0627")== 63693){
				
				result += "\u064A"; 
			}
			// if it's alef maksura
			else if(currentLetter.compareTo("\u0627")==63688 || currentLetter.compareTo("\u0627")== 63689){
				
				result += "\u0649"; 
			}
			// if it's yeh with hamza
			else if(currentLetter.compareTo("\u0627")==63588 || currentLetter.compareTo("\u0627")== 63589|| currentLetter.compareTo("\u0627")== 63586|| currentLetter.compareTo("\u0627")== 63587){
				
				result += "\u0626"; 
			}
			// if it's hamza
			else if(currentLetter.compareTo("\u0627")==-6){
				
				result += "\u0621"; 
			}
			
			// if it's waw with hamza
			else if(currentLetter.compareTo("\u0627")==63582 || currentLetter.compareTo("\u0627")== 63583){
				
				result += "\u0624"; 
			}
			// if it's lam alif 
			else if(currentLetter.compareTo("\u0627")==63701 || 
					currentLetter.compareTo("\u0627")== 63697||
					currentLetter.compareTo("\u0627")==63698||
					currentLetter.compareTo("\u0627")==63699||
					currentLetter.compareTo("\u0627")==63700||
					currentLetter.compareTo("\u0627")==63696||
					currentLetter.compareTo("\u0627")==63694||
					currentLetter.compareTo("\u0627")==63695
					){
				
				result += "\u0644\u0627";
			}

			else {
				// drop harakat presentation forms, keep any other character
				if ((currentLetter.compareTo("\u0627")<63560 || currentLetter.compareTo("\u0627")>63577) && (currentLetter.compareTo("\u0627") != -1541 || currentLetter.compareTo("\u0627") != -1535)) {
				result =result+currentLetter;
				}
			}
		}
		System.out.println("/////////////////result: "+result);
		
		return result;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * These getters read the rectangle stored by showContextMenu. currentRect starts out null.
	 */
	public float getCurrentPointBottom() {
		System.out.println("getCurrentPointY");
		return currentRect.bottom;
	}

	public float getCurrentPointLeft() {
		System.out.println("getCurrentPointY");
		return currentRect.left;
	}

	public float getCurrentPointRight() {
		System.out.println("getCurrentPointX");
		return currentRect.right;
	}

	public float getCurrentPointTop() {
		System.out.println("getCurrentPointY");
		return currentRect.top;
	}

	public int getCurrentSpineIndex() {
		System.out.println("getCurrentSpineIndex");
		return currentSpineIndex;
	}

	public ReaderListener getDelegate() {
		return delegate;
	}

	public boolean getDonePageCalc() {
		return donePageCalc;
	}

	public int getPageCount() {
		return pageCount;
	}

	public boolean isPreviousCh() {
		return previousChapter;
	}

	public boolean isBookLanguage() {
		return bookLanguage;
	}

	/**
	 * Ignores any request whose x is not a multiple of the display width, and the y part is
	 * dropped with it. With a width of 1080, scrollBy(1080, 0) moves but scrollBy(10, 0) does
	 * nothing.
	 */
	@Override
	public void scrollBy(int x, int y) {
		if (x % delegate.getDisplayWidth() == 0) {
			super.scrollBy(x, y);
		}
	}

	/**
	 * Same filter as scrollBy, applied to the absolute x.
	 */
	@Override
	public void scrollTo(int x, int y) {
		if (x % delegate.getDisplayWidth() == 0) {
			super.scrollTo(x, y);
		}
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setBookLanguage(boolean bookLanguage) {
		this.bookLanguage = bookLanguage;
	}

	/**
	 * Also reports the new page to the delegate when one is set. setCurrentSpineIndex does not
	 * notify anyone.
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		if (delegate != null) {
			delegate.onPageChanged(currentPage);
		}
	}

	public void setCurrentSpineIndex(int currentSpineIndex) {
		this.currentSpineIndex = currentSpineIndex;
	}

	public void setDelegate(ReaderListener delegate) {
		this.delegate = delegate;
	}

	public void setDonePageCalc(boolean donePageCalc) {
		this.donePageCalc = donePageCalc;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setPreviousCh(boolean previousChapter) {
		this.previousChapter = previousChapter;
	}

	/**
	 * First stage of construction. It fills the static quiz table, enables JavaScript and
	 * automatic window opening, and registers TextSelectionJavascriptInterface under the name the
	 * interface reports. On API 13 and later it also builds the selection drag layer and an empty
	 * selection region; below that, dragLayer stays null.
	 */
	protected void setup(Context context) {
		System.out.println("setup");
		// Each QuestionItem gets an id, two numbers and a string. correctAnswer in
		// MyJavaScriptInterface compares only the ids.
		questions = new QuestionItem[]{new QuestionItem("Quesanswerk1_3x", 1, 3, ""), new QuestionItem("Quesanswerk1_5x", 1, 5, ""),
				new QuestionItem("Quesansweri2_1x", 2, 1, "\u0627\u0633\u062a\u0631\u0627\u062d\u0629"),
				new QuestionItem("Quesansweri2_2x", 2, 2, "\u0645\u0633\u062a\u0631\u064a\u062d"),
				new QuestionItem("Quesansweri2_3x", 2, 3, "\u064a\u0646\u0633\u0649"),
				new QuestionItem("Quesansweri2_4x", 2, 4, "\u0646\u0627\u0633\u064d"),
				new QuestionItem("Quesansweri2_5x", 2, 5, "\u064a\u0628\u0631\u0632"),
				new QuestionItem("Quesansweri2_6x", 2, 6, "\u0628\u0631\u0648\u0632"),
				new QuestionItem("Quesansweri2_7x", 2, 7, "\u062a\u0630\u0643\u0651\u0631"),
				new QuestionItem("Quesansweri2_8x", 2, 8, "\u0645\u062a\u0630\u0643\u0651\u0631"),
				new QuestionItem("Quesansweri2_9x", 2, 9, "\u064a\u0633\u062a\u062d\u0648\u0630"),
				new QuestionItem("Quesansweri2_10x", 2, 10, "\u0645\u0633\u062a\u062d\u0648\u0630"),
				new QuestionItem("Quesansweri2_11x", 2, 11, "\u064a\u062d\u064a\u0627"),
				new QuestionItem("Quesansweri2_12x", 2, 12, "\u064a\u062d\u064a\u064a"),
				new QuestionItem("Quesansweri4_1x", 4, 1, "\u0645\u0633\u062a\u0647\u062a\u0631"),
				new QuestionItem("Quesansweri4_2x", 4, 2, ""), new QuestionItem("Quesansweri4_3x", 4, 3, "\u0645\u062e\u0630\u0648\u0644"),
				new QuestionItem("Quesansweri4_4x", 4, 4, "\u062c\u0645\u064a\u0644"),
				new QuestionItem("Quesansweri4_5x", 4, 5, "\u0645\u0631\u0627\u0642\u0628\u0629"),
				new QuestionItem("Quesansweri4_6x", 4, 6, "\u0645\u062a\u0641\u0627\u0626\u0644"),
				new QuestionItem("Quesansweri4_7x", 4, 7, "\u0645\u062a\u0639\u0628"),
				new QuestionItem("Quesansweri4_8x", 4, 8, "\u0643\u0633\u0648\u0644"), new QuestionItem("Quesanswerr6_1x", 6, 1, ""),
				new QuestionItem("Quesanswerr6_2x", 7, 2, ""), new QuestionItem("Quesanswerr6_3x", 8, 3, ""),
				new QuestionItem("Quesanswerr6_4x", 9, 4, ""), new QuestionItem("Quesansweri10_1x", 10, 1, "\u062a\u0628\u0646\u064a"),
				new QuestionItem("Quesansweri10_2x", 10, 2, "\u0627\u0646\u0637\u0641\u0623\u062a"),
				new QuestionItem("Quesansweri10_3x", 10, 3, "\u0623\u0631\u062c\u0639\u0647"),
				new QuestionItem("Quesansweri10_4x", 10, 4, "\u0623\u0645\u0648\u0631"),
				new QuestionItem("Quesansweri10_5x", 10, 5, "\u0644"),
				new QuestionItem("Quesansweri10_6x", 10, 6, "\u062a\u062d\u0627\u0631\u0628 \u0627\u0644"),
				new QuestionItem("Quesansweri10_7x", 10, 7, "\u0627\u0644\u0628\u0633\u064a\u0637"),
				new QuestionItem("Quesansweri10_8x", 10, 8, "\u064a\u0647\u0645\u0644"), new QuestionItem("Quesanswerx11_1x", 10, 1, ""),
				new QuestionItem("Quesanswerx11_2x", 10, 2, ""), new QuestionItem("Quesanswerx11_3x", 10, 3, ""),
				new QuestionItem("Quesanswerx11_4x", 10, 4, ""), new QuestionItem("Quesanswerx11_5x", 10, 5, "")};
		getSettings().setJavaScriptEnabled(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		setPersistentDrawingCache(0);
		selectionInterface = new TextSelectionJavascriptInterface(context, this);
		addJavascriptInterface(selectionInterface, selectionInterface.getInterfaceName());
		int currentapiVersion = Build.VERSION.SDK_INT;
		System.out.println("currentapiVersion: " + currentapiVersion);
		if (currentapiVersion >= 13) {
			createSelectionLayer(context);
			Region region = new Region();
			region.setEmpty();
			selectionRegion = region;
		}
	}
}
