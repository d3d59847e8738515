/*
 * Keeps the settings screen's brightness in step with its slider and dims the sample page to
 * match.
 */
package com.soldelin.ikitab;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final bookSettingsActivity activity;

    BrightnessSeekListener(bookSettingsActivity activity) {
        this.activity = activity;
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        System.out.println(".....111.......");
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
        System.out.println(".....222.......");
    }

    /**
     * Progress is stored raw, e.g. 40, and handed back by onBackPressed; only the view's alpha
     * gets the scaled value, so 40 gives 0.4.
     */
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        activity.brightness = i;
        // alpha in 0..1, the same scale as used when the screen opens
        float f = activity.brightness / 100F;
        System.out.println("currentBrightnessSet: " + f);
        activity.sampleView.setAlpha(f);
    }

}
