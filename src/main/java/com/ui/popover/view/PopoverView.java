/*
 * A popover overlay for the reader: a full-size transparent RelativeLayout that is added to a
 * parent ViewGroup. It places a content panel beside an anchor rectangle, on whichever allowed
 * side offers the largest area, and draws an arrow image pointing at the anchor. Callers build it
 * from a layout resource, may call one of the setup methods (search bar, display settings, note
 * editor, highlight colour buttons, timer) to add controls to the panel, set the content size, and
 * then call showFromRect. Placement runs buildCandidates, getBestRect, placeContent and placeArrow
 * in that order, and all four share screenRect and paddedContentSize. Touches on the overlay
 * dismiss it, fades are gated by the animating flag, and the PopoverCallback delegate is told when
 * the popover opens and closes.
 */
package com.ui.popover.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldedor.DictionaryDbHelper;
import com.soldedor.DictionaryEntry;
import com.soldelin.ikitab.R;
import com.soldelin.ikitab.ReaderControls;
import com.soldelin.sdl.epub.ManifestMap;
import com.soldelin.sdl.epub.Spine;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PopoverView extends RelativeLayout implements View.OnTouchListener {
	
	/**
	 * Default drawables for each new popover. initViews copies them into the instance fields, so
	 * changing these statics affects only popovers built afterwards.
	 */
	public static int backgroundRes = R.drawable.background_popover;
	public static int arrowUpRes = R.drawable.icon_popover_arrow_up;
	public static int arrowDownRes = R.drawable.icon_popover_arrow_down;
	public static int arrowLeftRes = R.drawable.icon_popover_arrow_left;
	public static int arrowRightRes = R.drawable.icon_popover_arrow_right;
	
	
	/**
	 * Per-instance drawables, seeded from the statics. placeArrow reads the arrow values each time
	 * it runs, so their setters take effect at the next show. The background value is applied only
	 * once, in initViews.
	 */
	private int popoverBackgroundRes;
	private int popoverArrowUpRes;
	private int popoverArrowDownRes;
	private int popoverArrowLeftRes;
	private int popoverArrowRightRes;
	
	/**
	 * Panel that holds the inflated layout and every control the setup methods add; placeContent
	 * positions it inside the overlay.
	 */
	RelativeLayout contentLayout;
	ReaderControls popDelegate = null;
	PopoverCallback delegate = null;
	/**
	 * Stays -1 until addSaveButton stores a caller-supplied index.
	 */
	public int selectedIndex;
	private String keyword;
	/**
	 * Group passed to showFromRect. The overlay is added to it and removed from it, and its screen
	 * bounds set the coordinate space for placement.
	 */
	ViewGroup parentGroup;
	/**
	 * Screen bounds of parentGroup, measured in showFromRect. The compute*Rect methods subtract
	 * its left and top to turn screen coordinates into positions inside the parent.
	 */
	private Rect screenRect;
	private Point contentSize = new Point(0, 0);
	/**
	 * contentSize plus the panel's padding. A zero component means no cap on that axis, so the
	 * panel then takes the whole free space on the chosen side.
	 */
	private Point paddedContentSize = new Point(0, 0);
	/**
	 * Maps direction keys 1, 2, 4 and 8 to candidate panel rectangles; it is rebuilt on every
	 * show.
	 */
	private Map candidateRects;
	/**
	 * Set when a fade starts. While it is set, showFromRect and dismissPopover start no second
	 * fade and onTouch ignores touches.
	 */
	boolean animating = false;
	/**
	 * Fade length in milliseconds, used for both fade-in and fade-out.
	 */
	private int fadeDuration = 300;
	public boolean interactive = true;
	private int highlightNumber;
	private TextView titleView;
	private TextView subtitleView;
	private TextView footerView;
	private int nodeCount;
	private int offsetNumber;
	public WebView webView;
	public ImageButton searchButton;
	ImageView timerImage;
	/**
	 * Geometry and selection handed in by addSaveButton or addNoteEditor. They are kept in public
	 * fields of this view, which is the object the click listeners receive.
	 */
	public int originX;
	public int originY;
	public int width;
	public int height;
	AnimationDrawable timerAnimation;
	ImageButton timerToggleButton;
	EditText searchInput;
	public SeekBar brightnessSeekBar;
	public SeekBar fontSizeSeekBar;
	public Button sepiaButton;
	public Button nightButton;
	public Button whiteButton;
	int fontSizeProgress;
	float brightnessLevel;
	public String searchText;
	public String noteText;
	public int noteId;
	/**
	 * Index of parentGroup among its own parent's children, recorded in showFromRect; it stays -1
	 * before the first show.
	 */
	int anchorIndex = -1;
	/**
	 * Inflates the layout without attaching it to a root, and initViews then wraps it in
	 * contentLayout. searchText starts empty rather than null, and the seek-bar values stay at
	 * zero until setupDisplaySettings supplies real ones.
	 */
	public PopoverView(Context context, int layoutId) {
		super(context);
		this.searchText = "";
		selectedIndex = -1;
		fontSizeProgress = 0;
		brightnessLevel = 0;
		View content = inflate(context, layoutId, null);
		
		initViews(content);
		
	}

	/**
	 * Returns the view's bounds in absolute screen pixels. For example, a 480 by 800 view whose
	 * top-left corner sits at screen point (0, 100) gives Rect(0, 100, 480, 900).
	 */
	public static Rect getScreenRect(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
	}

	/**
	 * Panel rectangle for the space above the anchor, in parent coordinates. Width starts at the
	 * full screen width and height at the gap from the parent top to the anchor top, with
	 * negatives clamped to 0. Each is then cut to the padded content size when that is positive
	 * and smaller. Example: screen (0,100,480,900), anchor (200,500,280,540) and padded size 300
	 * by 200 give x1 = 240 - 150 = 90 and y1 = 400 - 200 = 200, so Rect(90,200,390,400).
	 */
	private Rect computeAboveRect(Rect anchorRect) {
		int width = screenRect.width() >= 0 ? screenRect.width() : 0;
		int height = anchorRect.top - screenRect.top > 0 ? anchorRect.top - screenRect.top : 0;
		if (paddedContentSize.x > 0 && paddedContentSize.x < width) { width = paddedContentSize.x;}
		if (paddedContentSize.y > 0 && paddedContentSize.y < height) {height = paddedContentSize.y;}
		
		int x1 = (anchorRect.centerX() - screenRect.left) - width / 2;
		// Horizontal clamp. A panel that would start left of the parent is pinned to 0, and one
		// that would pass the right edge is moved so its right side meets that edge. Width never
		// exceeds a non-negative screen width, so the second case cannot make x1 negative.
		if (x1 < 0) {
			x1 = 0;
		} else if (x1 + width > screenRect.width()) {
			x1 = screenRect.width() - width;
		}
		// The panel's bottom edge sits exactly on the anchor top, and the down arrow from
		// placeArrow overlaps the panel's bottom strip.
		int y1 = (anchorRect.top - screenRect.top) - height;
		
		Rect rect = new Rect(x1, y1, x1 + width, y1 + height);
		return rect;
	}

	/**
	 * Uses the same sizing as the above case, but for the space under the anchor: the height is
	 * the parent height minus the anchor bottom's offset from the parent top. With the numbers
	 * from computeAboveRect, height = 800 - 440 = 360, capped to 200, which gives
	 * Rect(90,440,390,640) starting right at the anchor bottom.
	 */
	private Rect computeBelowRect(Rect anchorRect) {
		int width = screenRect.width() >= 0 ? screenRect.width() : 0;
		int height = (screenRect.height() - (anchorRect.bottom - screenRect.top)) >= 0 ? screenRect.height() - (anchorRect.bottom - screenRect.top) : 0;
		if (paddedContentSize.x > 0 && paddedContentSize.x < width) { width = paddedContentSize.x;}
		if (paddedContentSize.y > 0 && paddedContentSize.y < height) {height = paddedContentSize.y;}
		
		int x1 = (anchorRect.centerX() - screenRect.left) - width / 2;
		if (x1 < 0) {
			x1 = 0;
		} else if (x1 + width > screenRect.width()) {
			x1 = screenRect.width() - width;
		}
		int y1 = anchorRect.bottom - screenRect.top;
		
		Rect rect = new Rect(x1, y1, x1 + width, y1 + height);
		return rect;
	}

	/**
	 * Panel for the space left of the anchor. Width is the gap from the parent's left edge to the
	 * anchor's left edge, height is the full parent height, and both are capped by the padded
	 * content size. The panel's right edge meets the anchor's left edge, and the panel is centred
	 * vertically on the anchor.
	 */
	private Rect computeLeftRect(Rect anchorRect) {
		int width = anchorRect.left - screenRect.left >= 0 ? anchorRect.left - screenRect.left : 0;
		int height = screenRect.height() >= 0 ? screenRect.height() : 0;
		if (paddedContentSize.x > 0 && paddedContentSize.x < width) { width = paddedContentSize.x;}
		if (paddedContentSize.y > 0 && paddedContentSize.y < height) {height = paddedContentSize.y;}
		
		int x1 = (anchorRect.left - screenRect.left) - width;
		int y1 = (anchorRect.centerY() - screenRect.top) - height / 2;
		// Vertical clamp, mirroring the horizontal clamp used for the above and below cases.
		if (y1 < 0) {
			y1 = 0;
		} else if (y1 + height > screenRect.height()) {
			y1 = screenRect.height() - height;
		}
		
		Rect rect = new Rect(x1, y1, x1 + width, y1 + height);
		return rect;
	}

	/**
	 * Panel for the space right of the anchor, starting at the anchor's right edge. Example: a
	 * parent 480 wide starting at 0, an anchor right edge at 300 and a padded width of 250 leave a
	 * free width of 180. Since 250 is not smaller than 180, the panel stays 180 wide from x 300.
	 */
	private Rect computeRightRect(Rect anchorRect) {
		int width = (screenRect.width() - (anchorRect.right - screenRect.left)) >= 0 ? screenRect.width() - (anchorRect.right - screenRect.left) : 0;
		int height = screenRect.height() >= 0 ? screenRect.height() : 0;
		if (paddedContentSize.x > 0 && paddedContentSize.x < width) { width = paddedContentSize.x;}
		if (paddedContentSize.y > 0 && paddedContentSize.y < height) {height = paddedContentSize.y;}
		
		int x1 = anchorRect.right - screenRect.left;
		int y1 = (anchorRect.centerY() - screenRect.top) - height / 2;
		if (y1 < 0) {
			y1 = 0;
		} else if (y1 + height > screenRect.height()) {
			y1 = screenRect.height() - height;
		}
		Rect rect = new Rect(x1, y1, x1 + width, y1 + height);
		return rect;
	}

	// Direction keys: 1 = below, 2 = above, 8 = left of, 4 = right of the anchor.
	private void buildCandidates(Rect anchorRect, int directionMask) {
		// A fresh map on every call, so no candidate from an earlier show survives. Bits other
		// than 1, 2, 4 and 8 are ignored, and a mask of 0 leaves the map empty. Example: mask 3
		// offers only below and above.
		this.candidateRects = new HashMap();
		if ((directionMask & 0x1) != 0) {
			candidateRects.put(Integer.valueOf(1), computeBelowRect(anchorRect));
		}
		if ((directionMask & 0x2) != 0) {
			candidateRects.put(Integer.valueOf(2), computeAboveRect(anchorRect));
		}
		if ((directionMask & 0x8) != 0) {
			candidateRects.put(Integer.valueOf(8), computeLeftRect(anchorRect));
		}
		if ((directionMask & 0x4) != 0) {
			candidateRects.put(Integer.valueOf(4), computeRightRect(anchorRect));
		}
	}

	/**
	 * Returns the key of the candidate with the largest width-times-height area, or null when
	 * there are no candidates. A key replaces the current best only when its area is strictly
	 * larger, so on a tie the key met first in HashMap iteration wins. Example: below at 300 by
	 * 200 (60000) against above at 300 by 150 (45000) picks key 1.
	 */
	private Integer getBestRect() {
		Integer bestKey = null;
		for (Object keyAsObject : this.candidateRects.keySet()) {
			Integer key = (Integer) keyAsObject;
			if (bestKey == null) {
				bestKey = key;
			} else {
				Rect rect1 = (Rect) this.candidateRects.get(bestKey);
				Rect rect2 = (Rect) this.candidateRects.get(key);

				int area1 = rect1.width() * rect1.height();
				int area2 = rect2.width() * rect2.height();
				bestKey = area1 < area2 ? key : bestKey;
			}
		}
		return bestKey;
	}

	/**
	 * Makes the overlay transparent and its own touch listener, copies the default drawables, then
	 * wraps the inflated content in contentLayout with the popover background. The WebView, search
	 * button and search field are created here, but only setwebViewContent and setupSearchBar
	 * attach them. The other controls are found by id in the inflated layout, and any id missing
	 * from that layout leaves its field null.
	 */
	private void initViews(View content) {
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setOnTouchListener(this);
		
		this.popoverBackgroundRes = PopoverView.backgroundRes;
		this.popoverArrowUpRes = PopoverView.arrowUpRes;
		this.popoverArrowDownRes = PopoverView.arrowDownRes;
		this.popoverArrowLeftRes = PopoverView.arrowLeftRes;
		this.popoverArrowRightRes = PopoverView.arrowRightRes;
		
		contentLayout = new RelativeLayout(this.getContext());
		this.contentLayout.setBackgroundDrawable(this.getResources().getDrawable(this.popoverBackgroundRes));
		// The content fills the panel, so the rectangle chosen at show time also sets the
		// content's size.
		this.contentLayout.addView(content, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.webView = new WebView(this.getContext());
		searchButton = new ImageButton(this.getContext());
		searchInput= new EditText(this.getContext());
		brightnessSeekBar = (SeekBar) contentLayout.findViewById(R.id.seekBar1);
		fontSizeSeekBar = (SeekBar)contentLayout.findViewById(R.id.seekBar2);
		sepiaButton = (Button)contentLayout.findViewById(R.id.button3);
		nightButton  = (Button)contentLayout.findViewById(R.id.button2);
		whiteButton = (Button)contentLayout.findViewById(R.id.button1);
		this.titleView = ((TextView) this.contentLayout.findViewById(R.id.textView1));
		this.subtitleView = ((TextView) this.contentLayout.findViewById(R.id.textView2));
		this.footerView = ((TextView) this.contentLayout.findViewById(R.id.textView3));
		System.out.println("on create timer Activity");
		this.timerImage = ((ImageView) this.contentLayout.findViewById(R.id.imageView1));
		System.out.println("on create timer Activity done1");
		System.out.println("on create timer Activity done2");
		

	}

	/**
	 * Adds an arrow image sized to the drawable's intrinsic size, in parent coordinates. Key 1
	 * (panel below) uses the up arrow with its top on the anchor bottom, and key 2 (above) uses
	 * the down arrow ending at the anchor top. Key 4 (right) uses the left arrow starting at the
	 * anchor's right edge, and key 8 (left) uses the right arrow ending at the anchor's left edge.
	 * The arrow is added after the panel, so it is drawn over the panel.
	 */
	private void placeArrow(Rect anchorRect, Integer rectKey) {

		ImageView arrowView = new ImageView(this.getContext());
		Drawable arrowDrawable = null;
		int arrowWidth = 0;
		int arrowHeight = 0;
		int arrowX = 0;
		int arrowY = 0;
		if (rectKey.intValue() == 1) {
			arrowDrawable = this.getResources().getDrawable(this.popoverArrowUpRes);
			
			arrowWidth = arrowDrawable.getIntrinsicWidth();
			arrowHeight = arrowDrawable.getIntrinsicHeight();
			// Centres the arrow on the anchor. Example: anchor centre x 240, an arrow 30 wide and
			// parent left 0 give arrowX 225, so the arrow's middle lines up at 240.
			arrowX = anchorRect.centerX() - arrowWidth / 2 - screenRect.left;
			arrowY = anchorRect.bottom - screenRect.top;
		} else if (rectKey.intValue() == 2) {

			arrowDrawable = this.getResources().getDrawable(this.popoverArrowDownRes);
			
			arrowWidth = arrowDrawable.getIntrinsicWidth();
			arrowHeight = arrowDrawable.getIntrinsicHeight();
			
			arrowX = anchorRect.centerX() - arrowWidth / 2 - screenRect.left;
			arrowY = anchorRect.top - arrowHeight - screenRect.top;
		} else if (rectKey.intValue() == 4) {

			arrowDrawable = this.getResources().getDrawable(this.popoverArrowLeftRes);
			
			arrowWidth = arrowDrawable.getIntrinsicWidth();
			arrowHeight = arrowDrawable.getIntrinsicHeight();
			arrowX = anchorRect.right - screenRect.left;
			arrowY = anchorRect.centerY() - arrowHeight / 2 - screenRect.top;
		} else if (rectKey.intValue() == 8) {

			arrowDrawable = this.getResources().getDrawable(this.popoverArrowRightRes);
			
			arrowWidth = arrowDrawable.getIntrinsicWidth();
			arrowHeight = arrowDrawable.getIntrinsicHeight();
			arrowX = anchorRect.left - arrowWidth - screenRect.left;
			arrowY = anchorRect.centerY() - arrowHeight / 2	- screenRect.top;
		}
		arrowView.setImageDrawable(arrowDrawable);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(arrowWidth, arrowHeight);
		layoutParams.leftMargin = arrowX;
		layoutParams.topMargin = arrowY;
		this.addView(arrowView, layoutParams);
	}

	/**
	 * Positions contentLayout by margins inside this RelativeLayout, so contentRect must already
	 * be relative to the parent, as the compute*Rect methods produce it.
	 */
	private void placeContent(Rect contentRect) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(contentRect.width(), contentRect.height());
		layoutParams.leftMargin = contentRect.left;
		layoutParams.topMargin = contentRect.top;
		this.addView(this.contentLayout, layoutParams);
	}
	
	
	// Strips Arabic diacritics and normalises alef forms before looking the term up.
	public ArrayList searchDictionary(String term){
		// A new helper is opened for each search and closed on every return path below.
		DictionaryDbHelper mydbhelper =  new DictionaryDbHelper(this.getContext());
		String term2;
		ArrayList results = new ArrayList();
		// Terms of zero or one character, before or after stripping, are not searched and give an
		// empty list; the helper is closed in either case. Because the stripped length is at least
		// 2 below, both substring calls are in range.
		if(term.length()>1){
			term2 = term.replaceAll("\u064e", "");
			term2 = term2.replaceAll("\u064b", "");
			term2 = term2.replaceAll("\u0650", "");
			term2 = term2.replaceAll("\u064d", "");
			term2 = term2.replaceAll("\u064f", "");
			term2 = term2.replaceAll("\u064c", "");
			term2 = term2.replaceAll("\u0652", "");
			term2 = term2.replaceAll("\u0651", "");
			term2 = term2.replaceAll("\u0623", "\u0627");
			term2 = term2.replaceAll("\u0625", "\u0627");
			term2 = term2.replaceAll("\u0623", "\u0627");
			term2 = term2.replaceAll("\u0622", "\u0627");
			if(term2.length()<2){
				mydbhelper.closeHelper();
				return results;
			}
			String arabicLetterAlef = "\u0627";
			String arabicLetterLam = "\u0644";
			// The first two characters of the normalised term decide which helper query runs.
			String beginA = term2.substring(0, 1);
			String beginL = term2.substring(1, 2);

			System.out.println("firstLetter: " +beginA +", secondLetter: " + beginL);
			System.out.println("firstLetter.compareTo(aleph) : "+ beginA.compareTo(arabicLetterAlef) +" secondLetter.compareTo(lam) "+ beginL.compareTo(arabicLetterLam));
			// Only terms of four or more characters that start with arabicLetterAlef followed by
			// arabicLetterLam go to searchTerm. Every other term goes to searchRaw, including a
			// three-character term with that prefix. Either result replaces the empty list created
			// above.
			if ((beginA.compareTo(arabicLetterAlef)==0)&&(beginL.compareTo(arabicLetterLam)==0)&&(term2.length()>=4)){
				results = mydbhelper.searchTerm(term2);
				System.out.println("starts with al");
			}
			else{
				results	=	mydbhelper.searchRaw(term2);
				System.out.println("starts with NO al");
			}
		}
		mydbhelper.closeHelper();

		return  results;

	}
	
	/**
	 * Attaches the search field and button to the content panel: the button is pinned to the right
	 * edge and the field fills the width to its left. The field starts with a fixed message text,
	 * the same one showResults puts back when nothing is found. The field's touch listener and the
	 * button's click listener both receive this popover.
	 */
	public void setupSearchBar(){
		
		
        LinearLayout.LayoutParams searchButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        
        searchButtonParams.weight = 0.08f;
        searchButtonParams.setMargins(0, 0, 100, 0);
        searchButton.setLayoutParams(searchButtonParams);
        searchButton.setImageResource(R.drawable.ic_search);
        searchButton.setOnClickListener(new SearchClickListener(this));
        System.out.println("searchButton: " + searchButton);
        searchInput.setText("\u0627\u0644\u062a\u0639\u0631\u064a\u0641 \u063a\u064a\u0631 \u0645\u062a\u0648\u0641\u0631\u060c \u0627\u062f\u062e\u0644 \u062c\u0630\u0631 \u0627\u0644\u0643\u0644\u0645\u0629 \u0648 \u062d\u0627\u0648\u0644 \u0645\u062c\u062f\u062f\u0627\u064b");
        searchInput.setOnTouchListener(new ClearTextTouchListener(this));
        
        LinearLayout.LayoutParams searchEditParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        searchEditParams.weight = 0.94f;
        searchEditParams.setMargins(0, 0, 10, 0);
        searchEditParams.gravity = Gravity.CENTER_HORIZONTAL;
        searchInput.setLayoutParams(searchEditParams);

        // The field's LEFT_OF rule refers to the button by id, so the id must be set before that
        // rule is built; RelativeLayout resolves it among the siblings in contentLayout.
        searchButton.setId(1);
        LayoutParams searchInputRules = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        searchInputRules.addRule(RelativeLayout.LEFT_OF, searchButton.getId());
        LayoutParams searchButtonRules = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        searchButtonRules.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLayout.addView(searchInput, searchInputRules);
		contentLayout.addView(searchButton, searchButtonRules);
	}
	
	
	/**
	 * Fills the display-settings layout. It seeds both seek bars with the reader's current values
	 * and labels the three headings and three background buttons in English, or with fixed Arabic
	 * strings when arabic is true. It also gives each control a listener that receives this
	 * popover. The brightness float is truncated for the seek bar, so 57.9 shows as 57, while
	 * brightnessLevel keeps the exact value.
	 */
	public void setupDisplaySettings(int actualFontSize,float actualBrightness,boolean arabic){
		
		fontSizeProgress = actualFontSize;
		fontSizeSeekBar.setProgress(fontSizeProgress);
		
		brightnessLevel = actualBrightness;
		// These headings are found by the capitalised ids, which are separate from the ids
		// initViews reads for the title, subtitle and footer.
		TextView textView2 = (TextView) contentLayout.findViewById(R.id.TextView2);
		TextView textView3 = (TextView) contentLayout.findViewById(R.id.TextView3);
		TextView textView1 = (TextView) contentLayout.findViewById(R.id.TextView1);
        brightnessSeekBar.setProgress((int) actualBrightness);
        if(arabic!=true){               
        	
        	whiteButton.setText("White mode");
        	textView2.setText("Font Size");
        	textView3.setText("Brightness");
        	textView1.setText("Background");
        }
        else{
        	   
        	   
        	   whiteButton.setText("\u062e\u0644\u0641\u064a\u0629 \u0628\u064a\u0636\u0627\u0621");
        	   textView2.setText("        \u062d\u062c\u0645 \u0627\u0644\u062e\u0637           ");
        	   textView3.setText("        \u0642\u0648\u0629 \u0627\u0644\u0636\u0648\u0621           ");
        	   textView1.setText("        \u062e\u0644\u0641\u064a\u0629 \u0627\u0644\u0642\u0631\u0627\u0621\u0629           ");
        }
        
        whiteButton.setOnClickListener(new PreviousPageClickListener(this));
        
        if(arabic!=true){               
        	
        	
        	nightButton.setText("night mode");
        }
        else{
        	   
        	   
        	   nightButton.setText("\u062e\u0644\u0641\u064a\u0629 \u0644\u064a\u0644\u064a\u0629");
        }
        
        nightButton.setOnClickListener(new NextPageClickListener(this));
        
        if(arabic!=true){               
        	
        	
        	sepiaButton.setText("sepia mode");
        }
        else{
        	   
        	   
        	   sepiaButton.setText("\u062e\u0644\u0641\u064a\u0629 \u0647\u0627\u062f\u0626\u0629");
        }
        
        sepiaButton.setOnClickListener(new ToggleClickListener(this));
        
        
        brightnessSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        
        // The font-size bar's range is set to 0 to 250 here.
        fontSizeSeekBar.setMax(250);
        fontSizeSeekBar.setOnSeekBarChangeListener(new MinimumProgressSeekListener(this));
	}
	
	/**
	 * Records the button geometry and selected index on this view, then adds a save button with 30
	 * sp text, centred at the bottom of the panel 40 pixels above the edge. isArabic chooses its
	 * label, and its click listener receives this popover.
	 */
	public void addSaveButton(int buttonOriginX, int buttonOriginY,int buttonWidth, int buttonHeight,int selectedIndex,boolean isArabic){
		this.originX=buttonOriginX;
		this.originY=buttonOriginY;
		this.width=buttonWidth;
		this.height=buttonHeight;
		this.selectedIndex = selectedIndex;
		Button saveButton = new Button(this.getContext());
       
        if(isArabic){
        	
        	saveButton.setText("\u062d\u0641\u0638");
       }
       else{
    	   saveButton.setText("save");
       }
       saveButton.setTextSize(30);
       RelativeLayout.LayoutParams buttionParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
       buttionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
       buttionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
       buttionParams.bottomMargin=40;
       
       saveButton.setLayoutParams(buttionParams);
        
        saveButton.setOnClickListener(new SaveNoteClickListener(this));
		contentLayout.addView(saveButton);
	}
	
	/**
	 * Shows an editable note. It stores the old geometry and the note text, adds a right-aligned
	 * EditText near the top of the panel with a NoteTextWatcher on this popover, and records
	 * curNoteId in noteId. The save button under it always carries the same fixed Arabic label,
	 * and its listener also takes this popover.
	 */
	public void addNoteEditor(int oldButtonOriginX, int oldButtonOriginY,int oldButtonWidth, int oldButtonHeight, String notecontent,int curNoteId){
		this.noteText = notecontent;
		this.originX=oldButtonOriginX;
		this.originY=oldButtonOriginY;
		this.width=oldButtonWidth;
		this.height=oldButtonHeight;
		EditText  noteContent1 = new EditText(this.getContext());
		noteContent1.setText(notecontent);
        noteContent1.setGravity(Gravity.RIGHT);
        
        noteContent1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.tran));
        
        RelativeLayout.LayoutParams noteContentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        noteContentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        noteContentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        noteContentParams.rightMargin=70;
        noteContentParams.topMargin=60;
        
        noteContent1.setLayoutParams(noteContentParams);
        System.out.println("noteContent1 " + noteContent1);
       
        noteContent1.addTextChangedListener(new NoteTextWatcher(this));
        contentLayout.addView(noteContent1);
        noteId = curNoteId;
        Button saveButton = new Button(this.getContext());
        saveButton.setText("\u062d\u0641\u0638");
        RelativeLayout.LayoutParams saveButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        saveButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        saveButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        saveButtonParams.bottomMargin=40;
        
        saveButton.setLayoutParams(saveButtonParams);
        
        saveButton.setOnClickListener(new SaveOrDeleteNoteClickListener(this));
		contentLayout.addView(saveButton);
	}
	
	/**
	 * Shows the popover beside rect, which must be in screen coordinates as getScreenRect returns
	 * them. The delegate first hears onPopoverOpen. The overlay is then added to group so that it
	 * fills it, the group's bounds become screenRect, and the largest side allowed by
	 * directionMask is laid out with its arrow.
	 */
	public void showFromRect(ViewGroup group, Rect rect, int directionMask,
			boolean animated) {
		System.out.println("showPopoverFromRectInViewGroup");
		if (this.delegate != null) {
			delegate.onPopoverOpen(this);
		}
		System.out.println("done");
		this.parentGroup = group;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		System.out.println("done0.1");
		group.addView(this, params);

		// The cast requires group to have a ViewGroup parent; anchorIndex is the group's position
		// among that parent's children.
		this.anchorIndex = ((ViewGroup) this.parentGroup.getParent()).indexOfChild(this.parentGroup);
		System.out.println("done1");

		// Measured from the group after addView, so placement uses the group's on-screen area.
		this.screenRect = getScreenRect(this.parentGroup);
		System.out.println("done2");

		buildCandidates(rect, directionMask);
		Integer bestKey = getBestRect();
		System.out.println("done3");

		placeContent((Rect) this.candidateRects.get(bestKey));
		placeArrow(rect, bestKey);
		System.out.println("done4");

		// Without animation, the delegate hears onPopoverOpened at once. With animation, a fade
		// from alpha 0 to 1 starts and its listener receives this popover. If a fade is already
		// running, the views are still added but no new fade starts and no opened callback is sent
		// from here.
		if (animated) {
			if (!animating) {
				AlphaAnimation anim = new AlphaAnimation(0, 1);
				anim.setDuration(fadeDuration);
				System.out.println("done5");

				anim.setAnimationListener(new FadeInAnimationListener(this));
				animating = true;
				startAnimation(anim);
				System.out.println("done7");
			}
		} else if (this.delegate != null) {
			this.delegate.onPopoverOpened(this);
		}
	}

	public void setKeywordt(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
	
	public void setPopDelegate(ReaderControls delegate) {
		this.popDelegate = delegate;
	}
	
	/**
	 * Adds the highlight colour buttons to the panel and stores spine, test, searchQuery1 and
	 * selectedIndexOne on this view. On large and extra-large screens it adds seven full-size
	 * buttons: one pinned left and six chained leftwards from the right edge. On other screens it
	 * adds only three small buttons, with pink centred. Each button's listener receives this
	 * popover and webView.
	 */
	@SuppressWarnings("deprecation")
	public void setupColorButtons(final WebView webView,Spine spine,ManifestMap test,String searchQuery1,int selectedIndexOne){
		this.colorCallback = spine;
		this.modeCallback = test;
		this.searchQuery = searchQuery1;
		this.queryMode = selectedIndexOne;
		Configuration config = this.getResources().getConfiguration();
        int size=1;
        int actualSize=0;
        try {
            // Reads screenLayout by reflection. If that fails, size stays 1, and 1 masked with
            // SCREENLAYOUT_SIZE_MASK equals SCREENLAYOUT_SIZE_SMALL, so the compact set of buttons
            // is used.
            Field f = config.getClass().getDeclaredField("screenLayout");
            size = f.getInt(config);
        } catch (Exception ignored) {
        }
        actualSize= size & Configuration.SCREENLAYOUT_SIZE_MASK;
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        RelativeLayout.LayoutParams cyanParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cyanParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageButton cyanButton = new ImageButton(this.getContext());
        cyanButton.setBackgroundColor(Color.TRANSPARENT);
        cyanButton.setLayoutParams(cyanParams);
        // Ids 2 to 8 let the LEFT_OF rules below refer to buttons whose ids are already set.
        cyanButton.setId(2);
        if((actualSize==Configuration.SCREENLAYOUT_SIZE_LARGE)||(actualSize==Configuration.SCREENLAYOUT_SIZE_XLARGE)){
		cyanButton.setImageResource(R.drawable.cyan); 
		}
		else{
		cyanButton.setImageResource(R.drawable.cyan_mini);
		}
        cyanButton.setOnClickListener(new HighlightTwoClickListener(this,webView));
        
        contentLayout.addView(cyanButton);
        RelativeLayout.LayoutParams fushiaParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fushiaParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ImageButton fushiaButton = new ImageButton(this.getContext());
        fushiaButton.setBackgroundColor(Color.TRANSPARENT);
        fushiaButton.setLayoutParams(fushiaParams);
        fushiaButton.setId(3);
        if((actualSize==Configuration.SCREENLAYOUT_SIZE_LARGE)||(actualSize==Configuration.SCREENLAYOUT_SIZE_XLARGE)){
		fushiaButton.setImageResource(R.drawable.fushia); 
		}
		else{
		fushiaButton.setImageResource(R.drawable.fushia_mini);
		}
        fushiaButton.setOnClickListener(new HighlightFourClickListener(this,webView));
        if((actualSize==Configuration.SCREENLAYOUT_SIZE_LARGE)||(actualSize==Configuration.SCREENLAYOUT_SIZE_XLARGE)){
		contentLayout.addView(fushiaButton);
		}
        RelativeLayout.LayoutParams greeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        greeParams.addRule(RelativeLayout.LEFT_OF,cyanButton.getId());
        
        
        ImageButton greeButton = new ImageButton(this.getContext());
        greeButton.setBackgroundColor(Color.TRANSPARENT);
        greeButton.setLayoutParams(greeParams);
        greeButton.setId(4);
        if((actualSize==Configuration.SCREENLAYOUT_SIZE_LARGE)||(actualSize==Configuration.SCREENLAYOUT_SIZE_XLARGE)){
		greeButton.setImageResource(R.drawable.gree); 
		}
		else{
		greeButton.setImageResource(R.drawable.gree_mini);
		}
        greeButton.setOnClickListener(new HighlightSixClickListener(this,webView));
        if((actualSize==Configuration.SCREENLAYOUT_SIZE_LARGE)||(actualSize==Configuration.SCREENLAYOUT_SIZE_XLARGE)){
		contentLayout.addView(greeButton);
		}
		
		
		RelativeLayout.LayoutParams greyParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        greyParams.addRule(RelativeLayout.LEFT_OF,greeButton.getId());
        ImageButton greyButton = new ImageButton(this.getContext());
        greyButton.setBackgroundColor(Color.TRANSPARENT);
        greyButton.setLayoutParams(greyParams);
        greyButton.setId(5);
        if((actualSize==Configuration.SCREENLAYOUT_SIZE_LARGE)||(actualSize==Configuration.SCREENLAYOUT_SIZE_XLARGE)){
		greyButton.setImageResource(R.drawable.grey); 
		}
		else{
		greyButton.setImageResource(R.drawable.grey_mini);
		}
        greyButton.setOnClickListener(new HighlightSevenClickListener(this,webView));
        if((actualSize==Configuration.SCREENLAYOUT_SIZE_LARGE)||(actualSize==Configuration.SCREENLAYOUT_SIZE_XLARGE)){
		contentLayout.addView(greyButton);
		}
		
		RelativeLayout.LayoutParams pinkParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// On smaller screens grey is not added, so pink is centred instead of chained to grey.
		if((actualSize==Configuration.SCREENLAYOUT_SIZE_LARGE)||(actualSize==Configuration.SCREENLAYOUT_SIZE_XLARGE)){
		pinkParams.addRule(RelativeLayout.LEFT_OF,greyButton.getId());
		}
		else{
			pinkParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
        ImageButton pinkButton = new ImageButton(this.getContext());
        pinkButton.setBackgroundColor(Color.TRANSPARENT);
        pinkButton.setLayoutParams(pinkParams);
        pinkButton.setId(6);
        if((actualSize==Configuration.SCREENLAYOUT_SIZE_LARGE)||(actualSize==Configuration.SCREENLAYOUT_SIZE_XLARGE)){
		pinkButton.setImageResource(R.drawable.pink); 
		}
		else{
		pinkButton.setImageResource(R.drawable.pink_mini);
		}
        pinkButton.setOnClickListener(new HighlightFiveClickListener(this,webView));
        
        
		contentLayout.addView(pinkButton);
		
		RelativeLayout.LayoutParams turquoiseParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        turquoiseParams.addRule(RelativeLayout.LEFT_OF,pinkButton.getId());
        ImageButton turquoiseButton = new ImageButton(this.getContext());
        turquoiseButton.setBackgroundColor(Color.TRANSPARENT);
        turquoiseButton.setLayoutParams(turquoiseParams);
        turquoiseButton.setId(7);
        if((actualSize==Configuration.SCREENLAYOUT_SIZE_LARGE)||(actualSize==Configuration.SCREENLAYOUT_SIZE_XLARGE)){
		turquoiseButton.setImageResource(R.drawable.turquoise); 
		}
		else{
		turquoiseButton.setImageResource(R.drawable.turquoise_mini);
		}
        turquoiseButton.setOnClickListener(new HighlightThreeClickListener(this,webView));
        if((actualSize==Configuration.SCREENLAYOUT_SIZE_LARGE)||(actualSize==Configuration.SCREENLAYOUT_SIZE_XLARGE)){
		contentLayout.addView(turquoiseButton);
		}
      
		RelativeLayout.LayoutParams yellowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // On smaller screens turquoise is not added, so yellow chains to pink instead.
        if((actualSize==Configuration.SCREENLAYOUT_SIZE_LARGE)||(actualSize==Configuration.SCREENLAYOUT_SIZE_XLARGE)){
		yellowParams.addRule(RelativeLayout.LEFT_OF,turquoiseButton.getId());
		}
		else{
			yellowParams.addRule(RelativeLayout.LEFT_OF,pinkButton.getId());
		}
        ImageButton yellowButton = new ImageButton(this.getContext());
        yellowButton.setBackgroundColor(Color.TRANSPARENT);
        yellowButton.setLayoutParams(yellowParams);
        yellowButton.setId(8);
        if((actualSize==Configuration.SCREENLAYOUT_SIZE_LARGE)||(actualSize==Configuration.SCREENLAYOUT_SIZE_XLARGE)){
		yellowButton.setImageResource(R.drawable.yellow); 
		}
		else{
		yellowButton.setImageResource(R.drawable.yellow_mini);
		}
        yellowButton.setOnClickListener(new HighlightOneClickListener(this,webView));
        
		contentLayout.addView(yellowButton);
		
	}
	
	
	/**
	 * Fills the three text views, gives the timer image the timer_anim background, and adds a
	 * toggle button showing the on or off icon. The image's drawable must be an AnimationDrawable,
	 * because it is cast and then started when actualTimerSetting is 1 and stopped otherwise.
	 */
	public void setupTimer(String UpperText, String lowerText, String centerText,int actualTimerSetting){
	
		this.titleView.setText(UpperText);
    	this.subtitleView.setText(lowerText);
    	this.footerView.setText(centerText);
    	this.timerImage.setBackgroundResource(R.drawable.timer_anim);
    	
    	RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        
        // RIGHT_OF uses the image's id from the inflated layout, so the image needs an id there.
        timerParams.addRule(RelativeLayout.RIGHT_OF,this.timerImage.getId());
        this.timerToggleButton = new ImageButton(this.getContext());
        
        timerToggleButton.setLayoutParams(timerParams);
        if(actualTimerSetting==1){
            this.timerToggleButton.setImageResource(R.drawable.on);
            this.timerAnimation = (AnimationDrawable) this.timerImage.getDrawable();
            this.timerAnimation.start();
           
            
        }
        else{
        	this.timerToggleButton.setImageResource(R.drawable.off);
        	this.timerAnimation = (AnimationDrawable) this.timerImage.getDrawable();
            this.timerAnimation.stop();
        }
        
        // The button id carries the current setting: 1 starts the animation, and any other value
        // stops it.
        this.timerToggleButton.setId(actualTimerSetting);
        timerToggleButton.setOnClickListener(new PlayToggleClickListener(this));
        contentLayout.addView(this.timerToggleButton);
	}
	/**
	 * Set from the arguments of setupColorButtons, together with colorCallback and modeCallback.
	 */
	String searchQuery;
	int queryMode;
	/**
	 * Turns the dictionary entries into one HTML paragraph each, with the term in bold and the
	 * definition in italics. If there are no entries, the search field is reset to its starting
	 * message and the search bar stays. Otherwise the search bar is removed and the HTML is shown
	 * in the WebView.
	 */
	public void showResults(String searchQuery2,ArrayList resultsAh){
	    	
	    	 String result = "";
	    	    while (!resultsAh.isEmpty()){
	    	    	// Each element must be a DictionaryEntry, or the cast fails. Reading index 0
	    	    	// and then removing it repeats until resultsAh is empty, so the caller's list
	    	    	// ends up empty; two entries give two paragraphs in list order.
	    	    	DictionaryEntry Latest =(DictionaryEntry) resultsAh.get(0);
	    	    	String term = Latest.getTerm();
	    	    	String tranlsation = Latest.getDefinition();
	    	    	
	    	    	result = result +"<p><b><font size=\'5\'>"+term+": </font></b>"+'<'+'i'+'>'+"<font size=\'4\'>"+tranlsation+"</font>"+'<'+"/"+"i"+'>'+"</p>";
	    	    	resultsAh.remove(0);
	    	    }
	            System.out.println("result: "+result);
	            if(result.equals("")){
	        		searchInput.setText("\u0627\u0644\u062a\u0639\u0631\u064a\u0641 \u063a\u064a\u0631 \u0645\u062a\u0648\u0641\u0631\u060c \u0627\u062f\u062e\u0644 \u062c\u0630\u0631 \u0627\u0644\u0643\u0644\u0645\u0629 \u0648 \u062d\u0627\u0648\u0644 \u0645\u062c\u062f\u062f\u0627\u064b");
	        	}
	        	else{
	        		contentLayout.removeView(this.searchButton);
	        	contentLayout.removeView(this.searchInput);
	        	
	            setwebViewContent("<html dir='rtl'><body>"+result+"</body></html>");
	        	}
	};
			Spine	colorCallback;
			ManifestMap modeCallback;
	
	/**
	 * The delegate hears onPopoverClose first. Without animation, the panel and overlay are
	 * cleared, the overlay is detached from parentGroup, and onPopoverRemoved is sent at once.
	 * With animation, a fade from 1 to 0 starts whose listener receives this popover, and if a
	 * fade is already running only the close notice is sent. A non-animated dismiss needs
	 * parentGroup, which showFromRect sets.
	 */
	public void dismissPopover(boolean animated) {
		System.out.print("dissmissPopover");
		if (this.delegate != null) {
			this.delegate.onPopoverClose(this);
		}
		if (!animated) {
			this.contentLayout.removeAllViews();
			this.removeAllViews();
			this.parentGroup.removeView(this);

			if (this.delegate != null) {
				this.delegate.onPopoverRemoved(this);
			}
		} else if (!this.animating) {
			AlphaAnimation anim = new AlphaAnimation(1, 0);
			anim.setDuration(this.fadeDuration);
			anim.setAnimationListener(new FadeOutAnimationListener(this));
			this.animating = true;
			startAnimation(anim);
		}
	}

	/**
	 * Returns the same Point passed to setContentSizeForViewInPopover. Changing it alters
	 * contentSize but not the separate padded copy used for placement.
	 */
	public Point getContentSizeForViewInPopover() {
		return this.contentSize;
	}

	public PopoverCallback getDelegate() {
		return this.delegate;
	}

	public int getFadeAnimationTime() {
		return this.fadeDuration;
	}

	ReaderControls getPopDelegate() {
		return popDelegate;
	}
	
	public int getPopoverArrowDownDrawable() {
		return this.popoverArrowDownRes;
	}

	public int getPopoverArrowLeftDrawable() {
		return this.popoverArrowLeftRes;
	}

	public int getPopoverArrowRightDrawable() {
		return this.popoverArrowRightRes;
	}

	public int getPopoverArrowUpDrawable() {
		return this.popoverArrowUpRes;
	}

	public int getPopoverBackgroundDrawable() {
		return this.popoverBackgroundRes;
	}
	public int gethighlightNumber(){
		return highlightNumber;
	}
	public int getnumberOfNodes() {
		return this.nodeCount;
	}
	public int getoffsetNumber() {
		return this.offsetNumber;
	}
	/**
	 * Registered only on the overlay itself, in initViews. A touch reaching it starts an animated
	 * dismiss unless a fade is running. Returning true consumes every event passed to this
	 * listener, including events ignored during a fade.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ((!this.animating) && (v == this)) {
			dismissPopover(true);
		}
		return true;
	}

	/**
	 * Call this before showFromRect, which reads the padded size. Example: 300 by 200 with 10
	 * pixels of padding on each side gives 320 by 220. A 0 by 0 size yields just the padding, and
	 * that still caps both axes whenever it is positive.
	 */
	public void setContentSizeForViewInPopover(Point size) {
		this.contentSize = size;
		this.paddedContentSize = new Point(size);
		this.paddedContentSize.x = (this.paddedContentSize.x
				+ this.contentLayout.getPaddingLeft() + this.contentLayout
				.getPaddingRight());
		this.paddedContentSize.y = (this.paddedContentSize.y
				+ this.contentLayout.getPaddingTop() + this.contentLayout
				.getPaddingBottom());
	}

	public void setDelegate(PopoverCallback delegate) {
		this.delegate = delegate;
	}

	/**
	 * Read each time a fade starts, so a change affects the next fade-in or fade-out.
	 */
	public void setFadeAnimationTime(int fadeAnimationTime) {
		this.fadeDuration = fadeAnimationTime;
	}

	/**
	 * Like the other arrow setters, this takes effect the next time placeArrow runs during
	 * showFromRect.
	 */
	public void setPopoverArrowDownDrawable(int arrowDrawable) {
		this.popoverArrowDownRes = arrowDrawable;
	}

	public void setPopoverArrowLeftDrawable(int arrowDrawable) {
		this.popoverArrowLeftRes = arrowDrawable;
	}

	public void setPopoverArrowRightDrawable(int arrowDrawable) {
		this.popoverArrowRightRes = arrowDrawable;
	}

	public void setPopoverArrowUpDrawable(int arrowDrawable) {
		this.popoverArrowUpRes = arrowDrawable;
	}

	/**
	 * Only initViews applies the background, so a value set after construction is stored and
	 * returned by the getter but not drawn.
	 */
	public void setPopoverBackgroundDrawable(int backgroundDrawable) {
		this.popoverBackgroundRes = backgroundDrawable;
	}
	public void sethighlightNumber(int highlightNumber1){
		this.highlightNumber = highlightNumber1;
	}
	public void setnumberOfNodes(int nodeCount) {
		this.nodeCount = nodeCount;
	}
	public void setoffsetNumber(int offsetNumber) {
		this.offsetNumber = offsetNumber;
	}
	
	/**
	 * Enables JavaScript, exposes a PopoverRef on this popover to page scripts under the name
	 * HTMLOUTPOP, and loads definitionContent wrapped in a right-to-left HTML page with no base
	 * URL. It then adds the WebView so that it fills the panel.
	 */
	public void setwebViewContent(String definitionContent){
			this.webView.getSettings().setJavaScriptEnabled(true);
			PopoverRef  json = new PopoverRef(this);
			webView.addJavascriptInterface(json, "HTMLOUTPOP");
			
		    this.webView.loadDataWithBaseURL(null,"<html dir='rtl'><body>"+definitionContent+"</body></html>","text/html","utf-8", null);
		
		    contentLayout.addView(this.webView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		};
	
	

}
