/*
 * Shows either a dictionary result or a search box, depending on the extras it is started with.
 * onCreate reads isEmpty and result from the intent. When isEmpty is true it places a text field
 * and a search button side by side in a RelativeLayout. Otherwise it renders the result HTML right
 * to left in a WebView that fills the screen. Clicks on the button go to DictSearchClickListener
 * and touches on the field go to DictTouchListener, and each listener is given this activity.
 */
package com.soldelin.ikitab;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class DictActivity extends Activity {
    
    private WebView webView;
    
    EditText inputField;
    
    public ImageButton searchButton;
    
    RelativeLayout ll;
    
    private boolean isArabic;
    private boolean isEmpty;

    String resultHtml = "";
    
    boolean searchPending = true;

    /**
     * Back only finishes the activity.
     */
    @Override
    public void onBackPressed() {
        System.out.println("onBackPressed");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The activity must be started with extras; without them getExtras returns null and the
        // reads below throw.
        Bundle extras = this.getIntent().getExtras();
        
        isArabic = extras.getBoolean("isArabic");
        isEmpty = extras.getBoolean("isEmpty");
        
        resultHtml = extras.getString("result");

        searchButton = new ImageButton(this);
        inputField = new EditText(this);
        
        ll = new RelativeLayout(this);
        
        // These LinearLayout parameters are replaced when the views are added to the
        // RelativeLayout with their own parameters further down.
        LinearLayout.LayoutParams searchButtonLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // layout_width="wrap_content"
        // layout_height="wrap_content"
        searchButtonLp.weight = 0.08f;
        searchButtonLp.setMargins(0, 0, 100, 0);
        searchButton.setLayoutParams(searchButtonLp);
        
        searchButton.setImageResource(R.drawable.ic_search);// src = "@drawable/ic_search"
        
        View.OnClickListener sbcl = new DictSearchClickListener(this);
        
        searchButton.setOnClickListener(sbcl);
        
        System.out.println("searchButton: " + searchButton);
        
        // The field starts out holding a fixed Arabic message rather than empty.
        inputField.setText("\u0627\u0644\u062a\u0639\u0631\u064a\u0641 \u063a\u064a\u0631 \u0645\u062a\u0648\u0641\u0631\u060c \u0627\u062f\u062e\u0644 \u062c\u0630\u0631 \u0627\u0644\u0643\u0644\u0645\u0629 \u0648 \u062d\u0627\u0648\u0644 \u0645\u062c\u062f\u062f\u0627\u064b");
        
		View.OnTouchListener itl = new DictTouchListener(this);
		
		inputField.setOnTouchListener(itl);
		
        LinearLayout.LayoutParams inputFieldLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputFieldLp.weight = 0.94f;
        inputFieldLp.setMargins(0, 0, 10, 0);
        inputFieldLp.gravity = Gravity.CENTER_HORIZONTAL;
        inputField.setLayoutParams(inputFieldLp);
        // android:gravity="center_horizontal"
        
        webView = new WebView(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        
        if (isEmpty) {
        	// The button needs an id so the field's LEFT_OF rule can refer to it. The field then
        	// fills the width up to the button, which sits against the right edge.
        	searchButton.setId(1);
        	RelativeLayout.LayoutParams fieldRlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        	fieldRlp.addRule(RelativeLayout.LEFT_OF, searchButton.getId());
        	RelativeLayout.LayoutParams buttonRlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	buttonRlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	ll.addView(inputField, fieldRlp);
        	ll.addView(searchButton, buttonRlp);
        } else {
        	// The result is wrapped in an rtl html document, so resultHtml is expected to be a
        	// body fragment; with a null base URL, relative links in it have nothing to resolve
        	// against.
        	webView.loadDataWithBaseURL(null, "<html dir='rtl'><body>" + resultHtml + "</body></html>", "text/html", "utf-8", null);
        	ll.addView(webView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        }
 
        setContentView(ll);
    }

}
