/*
 * Declares progress, result, error, start and finish callbacks. A result carries a range, the text
 * and two JSON rectangle strings.
 */
package com.lanrito.androidwebviewselection;

public interface ResultCallback {

    void setProgress(float progress);

    void showResult(String range,  String text, String rectJson, String boundingRectJSON);

    void showError(String message);

    void onStart();

    void onFinished();
}
