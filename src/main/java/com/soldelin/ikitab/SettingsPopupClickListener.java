/*
 * Opens the reading settings when the reader is not awaiting lengths. The screen size class is
 * taken from the configuration's screenLayout. Small and normal screens start bookSettingsActivity
 * for a result with the current background, font size, brightness and Arabic flag. Any other size
 * shows a PopoverView of the settings layout over the web view's parent, sized by size class.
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

class SettingsPopupClickListener implements View.OnClickListener{
	final BookReader reader;
	
	SettingsPopupClickListener(BookReader reader){
		this.reader = reader;
	}
	public void onClick(View v) {
		
		// While awaitingLengths is true the tap does nothing.
		if(!reader.awaitingLengths){
			int size = 1;
			Configuration c = reader.getResources().getConfiguration();
			try {
				Class clazz = c.getClass();
				// screenLayout is read reflectively; any failure leaves size at 1.
				Field f = clazz.getDeclaredField("screenLayout");
				size = f.getInt(c);
			} catch (Exception ex) {
				
				size = 1;
			}

			// The mask keeps the low four bits, the size class: a layout of 0x13 gives 3,
			// SCREENLAYOUT_SIZE_LARGE. The fallback 1 gives SCREENLAYOUT_SIZE_SMALL, so a failed
			// read takes the activity path.
			int mode = size & Configuration.SCREENLAYOUT_SIZE_MASK;
			
			// small and normal screens open a full activity, larger ones a popover
			if(mode == Configuration.SCREENLAYOUT_SIZE_SMALL || mode == Configuration.SCREENLAYOUT_SIZE_NORMAL){
				System.out.println("current fontSize: "+String.valueOf(reader.fontSize));
				Bundle bundle = new Bundle();
				bundle.putInt("currentBack", reader.backgroundMode);
				bundle.putInt("fontSize", reader.fontSize);
				bundle.putFloat("brightness", reader.brightness);
				bundle.putBoolean("isArabic", ((iKitabApp) reader.getApplication()).getArabicUi());
				Intent i=new Intent(reader,bookSettingsActivity.class);
				i.putExtras(bundle);
				// The result returns to reader under request code 0.
				reader.startActivityForResult(i,0);
			}
			else{
				// BookReader.appContext and BookReader.webView are static and dereferenced here,
				// so both must already be set.
				PopoverView popoverView = new PopoverView(BookReader.appContext, R.layout.settings);
				popoverView.setDelegate(BookReader.webView);
				popoverView.setPopDelegate(reader);
				WindowManager wm = reader.getWindowManager();
			    Display display = wm.getDefaultDisplay();
			    int width = display.getWidth();
			    int height = display.getHeight();
			    
			    ViewGroup parent = (ViewGroup)BookReader.webView.getParent();
			    Rect frame = null;
			    
			    System.out.println("width: "+width);
			    System.out.println("height: "+height);
				System.out.println("screenType: "+mode);

				if(mode == Configuration.SCREENLAYOUT_SIZE_NORMAL){
					System.out.println("SCREENLAYOUT_SIZE_NORMAL: ");
					
					popoverView.setContentSizeForViewInPopover(new Point(500, 770));
					frame = new Rect(BookReader.webView.getWidth()/2-50,BookReader.webView.getHeight()/2+500,500,1000);
					System.out.println("is small");
				}
				else if(mode == Configuration.SCREENLAYOUT_SIZE_LARGE){
					System.out.println("SCREENLAYOUT_SIZE_LARGE: ");
					
					popoverView.setContentSizeForViewInPopover(new Point(300, 500));
					// Left is half the web view width plus 100 and top is half its height plus
					// 200; an 800 by 1200 web view gives 500 and 800.
					frame = new Rect(BookReader.webView.getWidth()/2+100,BookReader.webView.getHeight()/2+200,300,500);
					System.out.println("is big");
				}
				else if(mode == Configuration.SCREENLAYOUT_SIZE_XLARGE){
					System.out.println("SCREENLAYOUT_SIZE_XLARGE: ");
					
					popoverView.setContentSizeForViewInPopover(new Point(300, 400));
					frame = new Rect(BookReader.webView.getWidth()/2+100,BookReader.webView.getHeight()/2+200,300,400);
					System.out.println("is big");
				}
				else{ 
					System.out.println("SCREENLAYOUT_SIZE_MASK: ");
					
					popoverView.setContentSizeForViewInPopover(new Point(300, 400));
					frame = new Rect(BookReader.webView.getWidth()/2+100,BookReader.webView.getHeight()/2+200,300,400);
					System.out.println("is big");
				}
						
				popoverView.setupDisplaySettings(reader.fontSize, reader.brightness, (((iKitabApp)reader.getApplication()).getArabicUi()));
				// Shown only after setupDisplaySettings has passed in font size, brightness and
				// the Arabic flag.
				popoverView.showFromRect(parent,frame, 2, true);
			}
			
			
			
			
		}
		
	}
	
}
