/*
 * Applies the font slider to the settings screen's sample page as the user drags.
 */
package com.soldelin.ikitab;

import android.widget.SeekBar;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final bookSettingsActivity activity;

    FontSizeSeekListener(bookSettingsActivity activity) {
        this.activity = activity;
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        System.out.println(".....111.......");
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
        System.out.println(".....222.......");
    }

    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        System.out.println(".....333......." + i);

        activity.fontSize = i;
        // Maps progress 0..50 to a size of 5..15 using integer division. For example, 25 gives
        // 500/100 + 5 = 10, and 4 gives 0 + 5 = 5.
        int j = ((activity.fontSize * 20) / 100) + 5;
        activity.sampleView.getSettings().setDefaultFontSize(j);
    }
}
