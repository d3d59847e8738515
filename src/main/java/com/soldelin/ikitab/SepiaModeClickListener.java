/*
 * Switches the settings preview to sepia. The sample becomes black text on #FFF8E5 and is
 * reloaded, the WebView background gets the same colour, and code 2 is stored for onBackPressed,
 * which onCreate's final else branch also renders as sepia.
 */
package com.soldelin.ikitab;

import android.graphics.Color;
import android.view.View;

class SepiaModeClickListener implements View.OnClickListener {
    final bookSettingsActivity activity;

    SepiaModeClickListener(bookSettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.pageHtml = "<html><body style='color: #000000; background-color: #FFF8E5'><h2>" + activity.fontSampleHtml + "</h2></body></html>";
        activity.sampleView.loadDataWithBaseURL(null, "<html dir='rtl'><body>" + activity.pageHtml + "</body></html>", "text/html", "utf-8", null);
        activity.sampleView.setBackgroundColor(Color.parseColor("#FFF8E5"));
        activity.background = 2;
    }
}
