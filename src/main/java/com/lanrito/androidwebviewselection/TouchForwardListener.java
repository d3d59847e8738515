package com.lanrito.androidwebviewselection;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener that forwards the touch events to the GestureDetector
 */
class TouchForwardListener implements View.OnTouchListener {

    final BTWebView webView;

    TouchForwardListener(BTWebView inst) {
        webView = inst;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pass touch events to the gesture detector
        webView.gestureDetector.onTouchEvent(event);
        // Returning true consumes every event, so the view's own touch handling never sees it.
        return true;
    }
}
