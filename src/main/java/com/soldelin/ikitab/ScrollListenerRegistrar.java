/*
 * On each touch, re-attaches a scroll-changed listener to the scroll view's tree observer and
 * returns false, so the touch still reaches normal handling.
 */
package com.soldelin.ikitab;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

class ScrollListenerRegistrar implements View.OnTouchListener{
	final iKitabLibrary library;
	
	private final ScrollView scrollView;
	private final ViewTreeObserver.OnScrollChangedListener listener;
	
	ScrollListenerRegistrar(iKitabLibrary library, ScrollView scrollView, ViewTreeObserver.OnScrollChangedListener listener){
		this.library = library;
		
		this.scrollView = scrollView;
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ViewTreeObserver observer = scrollView.getViewTreeObserver();
		// Removing before adding keeps repeated touches from stacking up duplicate registrations
		// of the same listener.
		observer.removeOnScrollChangedListener(listener);
		observer.addOnScrollChangedListener(listener);
		return false;
	}
}
