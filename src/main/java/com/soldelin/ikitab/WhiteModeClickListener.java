/*
 * Switches the settings preview to white mode. It sets a white WebView background, reloads the
 * sample as black on white inside the rtl wrapper, and stores code 0 for onBackPressed, matching
 * onCreate's background == 0 branch.
 */
package com.soldelin.ikitab;

import android.graphics.Color;
import android.view.View;

class WhiteModeClickListener implements View.OnClickListener {
    final bookSettingsActivity activity;

    WhiteModeClickListener(bookSettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.sampleView.setBackgroundColor(Color.WHITE);
        activity.pageHtml = "<html><body style='color: #000000; background-color: #ffffff'><h2>" + activity.fontSampleHtml + "</h2></body></html>";
        activity.sampleView.loadDataWithBaseURL(null, "<html dir='rtl'><body>" + activity.pageHtml + "</body></html>", "text/html", "utf-8", null);
        activity.background = 0;

    }
}
