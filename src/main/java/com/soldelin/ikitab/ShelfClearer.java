/*
 * Runnable that hides every visible ImageView that sits directly inside a TableRow of the
 * library's bookTable. The rows and any other child views are left as they are, so ShelfRefresher
 * can later make those covers visible again and give them new bitmaps.
 */
package com.soldelin.ikitab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

class ShelfClearer implements Runnable{
	final iKitabLibrary library;
	
	ShelfClearer(iKitabLibrary host){
		library = host;
	}

	@Override
	public void run(){

		TableRow tr;
		View tempView;
		System.out.println("removeAllBooks go through table view");
		System.out.println("removeAllBooks tl.getChildCount(): " + library.bookTable.getChildCount());
		for(int i = 0; i < library.bookTable.getChildCount(); i++){
			tempView = library.bookTable.getChildAt(i);
			// Exact class comparison, so subclasses of TableRow or ImageView are skipped rather
			// than cleared.
			if(tempView.getClass() == TableRow.class){
				tr = (TableRow) tempView;
				
				System.out.println("removeAllBooks row count: " + tr.getChildCount());
				
				for(int j = 0; j < tr.getChildCount(); j++){
					
					tempView = tr.getChildAt(j);
					if(tempView.getClass() == ImageView.class){
						if(tempView.getVisibility() == View.VISIBLE){
							
							tempView.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}
}
