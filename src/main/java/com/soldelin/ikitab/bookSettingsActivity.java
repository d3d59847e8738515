/*
 * Reading-settings screen, started with the current font size, brightness, background code and
 * language in its extras. onCreate labels the controls in Arabic or English, renders a sample line
 * in a WebView using those values, and attaches the listeners. The listeners write back into the
 * package-visible fields background, fontSize, brightness and pageHtml, and Back returns those
 * values to the caller as the result.
 */
package com.soldelin.ikitab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class bookSettingsActivity extends Activity {
    private SeekBar brightnessSeekBar;
    private SeekBar fontSeekBar;
    private Button sepiaButton;
    private Button nightButton;
    private Button whiteButton;
    /**
     * Shared with the mode and slider listeners, which restyle it in place.
     */
    WebView sampleView;
    /**
     * 0 is white, 1 is night and 2 is sepia, as set by the mode listeners; onCreate treats any
     * other value as sepia too.
     */
    int background;
    int fontSize;
    float brightness;
    String pageHtml = "";
    String fontSampleHtml = "";
    private boolean isArabic;

    @Override
    public void onBackPressed() {
        System.out.println("onBackPressed");
        Intent resultIntent = new Intent();
        resultIntent.putExtra("isSettings", true);
        resultIntent.putExtra("background", background);
        resultIntent.putExtra("fontSize", fontSize);
        resultIntent.putExtra("brightness", brightness);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_phone);
        // getExtras returns null when the intent carries no extras, which makes the next line
        // throw; a key that is simply absent reads as 0, or as false for isArabic.
        Bundle extras = getIntent().getExtras();
        this.fontSize = extras.getInt("fontSize");
        this.brightness = extras.getFloat("brightness");
        this.background = extras.getInt("currentBack");
        this.isArabic = extras.getBoolean("isArabic");

        TextView textLabel = (TextView) findViewById(R.id.Text_font);
        TextView brightnessLabel = (TextView) findViewById(R.id.Text_brightness);
        TextView textBack = (TextView) findViewById(R.id.Textback);

        this.brightnessSeekBar = (SeekBar) findViewById(R.id.seekBarbright);

        this.fontSeekBar = (SeekBar) findViewById(R.id.seekBarfont);

        // Set before the listeners are attached, so these calls don't run listener code. The (int)
        // cast truncates the brightness, e.g. 37.9 shows as 37.
        this.fontSeekBar.setProgress(fontSize);
        brightnessSeekBar.setProgress((int) brightness);

        this.sepiaButton = (Button) findViewById(R.id.button_sepia);
        this.nightButton = (Button) findViewById(R.id.button_night);
        this.whiteButton = (Button) findViewById(R.id.button_white);
        this.sampleView = (WebView) findViewById(R.id.sample_view);
        this.sampleView.getSettings().setJavaScriptEnabled(true);

        // The sample's font size attribute is the stored size plus 40, e.g. fontSize 10 gives
        // size='50'.
        int fontSampleSize = fontSize + 40;


        if (isArabic) {
            whiteButton.setText("خلفية بيضاء");
            textLabel.setText("        حجم الخط           ");
            brightnessLabel.setText("        قوة الضوء           ");
            textBack.setText("        خلفية القراءة           ");
            fontSampleHtml = "<p><i><font size='" + fontSampleSize + "'>حجم الخط</font></i></p>";

        } else {
            whiteButton.setText("White mode");
            textLabel.setText("Font Size");
            brightnessLabel.setText("Brightness");
            textBack.setText("Background");
            fontSampleHtml = "<p><i><font size='" + fontSampleSize + "'>font size</font></i></p>";
        }

        if (this.background == 0) {
            pageHtml = "<html><body style='color: #000000; background-color: #ffffff'><h2>" + fontSampleHtml + "</h2></body></html>";
        } else if (this.background == 1) {

            pageHtml = "<html><body style='color: #ffffff; background-color: #000000'><h2>" + fontSampleHtml + "</h2></body></html>";

        } else {

            pageHtml = "<html><body style='color: #000000; background-color: #FFF8E5'><h2>" + fontSampleHtml + "</h2></body></html>";
        }
        // pageHtml is already a full html document; it is nested inside an rtl body, so the sample
        // reads right to left in both languages.
        this.sampleView.loadDataWithBaseURL(null, "<html dir='rtl'><body>" + pageHtml + "</body></html>", "text/html", "utf-8", null);
        // Same scale as BrightnessSeekListener, e.g. a brightness of 60 gives alpha 0.6.
        float currentBrightnessSet = brightness / 100F;
        System.out.println("currentBrightnessSet: " + currentBrightnessSet);
        sampleView.setAlpha(currentBrightnessSet);
        // Same mapping as FontSizeSeekListener, e.g. fontSize 30 gives 600/100 + 5 = 11.
        int deistiniationSize = (fontSize * 20 / 100) + 5;
        sampleView.getSettings().setDefaultFontSize(deistiniationSize);
        this.whiteButton.setOnClickListener(new WhiteModeClickListener(this));
        if (isArabic) {
            nightButton.setText("خلفية ليلية");
        } else {
            nightButton.setText("night mode");
        }
        this.nightButton.setOnClickListener(new NightModeClickListener(this));
        if (isArabic) {
            sepiaButton.setText("خلفية هادئة");
        } else {
            sepiaButton.setText("sepia mode");
        }
        this.sepiaButton.setOnClickListener(new SepiaModeClickListener(this));
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        // Caps the font slider at 50, so the listener's sizes stay within 5..15.
        fontSeekBar.setMax(50);
        fontSeekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));

    }

}
