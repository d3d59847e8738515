/*
 * Opens the reading timer unless the reader is awaiting lengths, choosing the path by screen size
 * class as the settings listener does. Small and normal screens start timerActivity for a result.
 * Other sizes show a PopoverView of the timer layout over the web view's parent. Both paths call
 * calculateReadingTime, then pass the elapsed and remaining strings, a localized pages-read label
 * and a running status.
 */
package com.soldelin.ikitab;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Field;

import com.ui.popover.view.PopoverView;

class TimerPopupClickListener implements View.OnClickListener{
	final BookReader reader;
	
	TimerPopupClickListener(BookReader reader){
		this.reader = reader;
	}

	public void onClick(View arg0) {
		
		// Taps are ignored while awaitingLengths is true.
		if(!reader.awaitingLengths){
			int size = 1;
			Configuration c = reader.getResources().getConfiguration();
			try {
				Class clazz = c.getClass();
				Field f = clazz.getDeclaredField("screenLayout");
				size = f.getInt(c);
			} catch (Exception ex) {
				size = 1;
			}

			// Keeps the size class bits, so 0x13 gives 3 (large); the fallback 1 is small, which
			// takes the activity path.
			int mode = size & Configuration.SCREENLAYOUT_SIZE_MASK;
			
			int currentStatus;
			// currentStatus is 1 while the timer runs and 0 otherwise; both paths pass it on.
			if(reader.timerRunning)
				currentStatus = 1;
			else
				currentStatus = 0;
			
			// small and normal screens open a full activity, larger ones a popover
			if(mode == Configuration.SCREENLAYOUT_SIZE_SMALL || mode == Configuration.SCREENLAYOUT_SIZE_NORMAL){

				// Runs before timeElapsed and timeRemaining are read into the bundle.
				reader.calculateReadingTime();
				Bundle bundle = new Bundle();

				String temp = "عدد الصفحات: "+reader.pageCounter;   
				// The English label is used unless the Arabic UI is on; a pageCounter of 12 gives
				// pages read: 12.
				String delegateMessage = (!(((iKitabApp)reader.getApplication()).getArabicUi()))?"pages read: "+reader.pageCounter : temp;

				// timerActivity gets five values, under the keys TimeElapse, duringTime,
				// pagesRead, currentStatus and isArabic.
				bundle.putString("TimeElapse", reader.timeElapsed);
				bundle.putString("duringTime", reader.timeRemaining);
				bundle.putString("pagesRead", delegateMessage);			
				bundle.putInt("currentStatus", currentStatus);
				bundle.putBoolean("isArabic",  (((iKitabApp)reader.getApplication()).getArabicUi()));
				
				Intent i=new Intent(reader,timerActivity.class);
				i.putExtras(bundle);
				// Request code 0 routes the result back to reader.
				reader.startActivityForResult(i,0);
			}
			else{
				// BookReader.appContext and BookReader.webView are static and dereferenced here,
				// so both must already be set.
				PopoverView popoverView = new PopoverView(BookReader.appContext, R.layout.timer);
				popoverView.setDelegate(BookReader.webView);
				popoverView.setPopDelegate(reader);
				WindowManager wm = reader.getWindowManager();
				Display display = wm.getDefaultDisplay();
				int width = display.getWidth();
				int height = display.getHeight();

				ViewGroup parent = (ViewGroup) BookReader.webView.getParent();

				System.out.println("width: " + width);
				System.out.println("height: " + height);
				System.out.println("screenType: " + mode);
				Rect frame = null;

				if (mode == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
					System.out.println("SCREENLAYOUT_SIZE_NORMAL: ");

					popoverView.setContentSizeForViewInPopover(new Point(500, 770));
					frame = new Rect(
							BookReader.webView.getWidth() / 2 - 50,	BookReader.webView.getHeight() / 2 + 500, 500, 770);
					System.out.println("is small");
				} else if (mode == Configuration.SCREENLAYOUT_SIZE_LARGE) {
					System.out.println("SCREENLAYOUT_SIZE_LARGE: ");

					popoverView.setContentSizeForViewInPopover(new Point(500, 250));
					// The frame spans exactly the 500 by 250 content: left is half the web view
					// width minus 50 and top is half its height plus 150. An 800 by 1200 web view
					// gives 350, 750, 850 and 1000.
					frame = new Rect(
							BookReader.webView.getWidth() / 2 - 50,	BookReader.webView.getHeight() / 2 + 150,
							BookReader.webView.getWidth() / 2 - 50 + 500, BookReader.webView.getHeight() / 2 + 150 + 250);
					System.out.println("is big");
				} else if (mode == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
					System.out.println("SCREENLAYOUT_SIZE_XLARGE: ");

					popoverView.setContentSizeForViewInPopover(new Point(500, 250));
					frame = new Rect(
							BookReader.webView.getWidth() / 2 - 50,	BookReader.webView.getHeight() / 2 + 150,
							BookReader.webView.getWidth() / 2 - 50 + 500, BookReader.webView.getHeight() / 2 + 150 + 250);
					System.out.println("is big");
				} else {
					System.out.println("SCREENLAYOUT_SIZE_MASK: ");

					popoverView.setContentSizeForViewInPopover(new Point(500, 250));
					frame = new Rect(
							BookReader.webView.getWidth() / 2 - 50,	BookReader.webView.getHeight() / 2 + 150,
							BookReader.webView.getWidth() / 2 - 50 + 500, BookReader.webView.getHeight() / 2 + 150 + 250);
					System.out.println("is big");
				}
				// Called after the frame is chosen and before timeElapsed and timeRemaining are
				// handed to the popover.
				reader.calculateReadingTime();

				// As on the activity path, the English label is used unless the Arabic UI is on.
				String temp = "عدد الصفحات: "+reader.pageCounter;   
				String delegateMessage = (!(((iKitabApp)reader.getApplication()).getArabicUi()))?"pages read: "+reader.pageCounter : temp;
				
				popoverView.setupTimer(delegateMessage, reader.timeElapsed,
						reader.timeRemaining, currentStatus);
				popoverView.showFromRect(parent, frame,
						2, true);
			}
				
		}
	}

}
