/*
 * Switches the settings preview to night mode. Code 1 is stored for onBackPressed, the sample is
 * rebuilt as white text on black and reloaded, and the WebView's own background is set to black as
 * well.
 */
package com.soldelin.ikitab;

import android.graphics.Color;
import android.view.View;

class NightModeClickListener implements View.OnClickListener {
    final bookSettingsActivity activity;

    NightModeClickListener(bookSettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.background = 1;
        activity.pageHtml = "<html><body style='color: #ffffff; background-color: #000000'><h2>" + activity.fontSampleHtml + "</h2></body></html>";
        activity.sampleView.loadDataWithBaseURL(null, "<html dir='rtl'><body>" + activity.pageHtml + "</body></html>", "text/html", "utf-8", null);
        activity.sampleView.setBackgroundColor(Color.BLACK);

    }
}
