/*
 * Hides every visible ImageView in each TableRow of bookTable by setting it to GONE.
 * MyLibraryCoverLoader later shows the cells again and attaches handlers to those hidden cells.
 */
package com.soldelin.ikitab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

class MyLibraryHideImagesTask implements Runnable {
	final iKitabMyLibrary library;
	
	MyLibraryHideImagesTask(iKitabMyLibrary library) {
		this.library = library;
	}

	public void run() {
		System.out.println("removeAllBooks go through table view");
		System.out.println("removeAllBooks tl.getChildCount(): "
				+ library.bookTable.getChildCount());
		for (int i = 0; i < library.bookTable.getChildCount(); i++) {
			View row = library.bookTable.getChildAt(i);
			// Exact class checks: subclasses of TableRow or ImageView are skipped.
			if (row.getClass() == TableRow.class) {
				TableRow tableRow = (TableRow) row;
				System.out.println("removeAllBooks row count: "
						+ tableRow.getChildCount());
				for (int j = 0; j < tableRow.getChildCount(); j++) {
					View view = tableRow.getChildAt(j);
					if (view.getClass() == ImageView.class) {
						// GONE removes the cell from layout, and MyLibraryCoverLoader checks for
						// GONE when it re-shows a cell.
						if (view.getVisibility() == view.VISIBLE)
							view.setVisibility(view.GONE);
					}
				}
			}
		}

	}
}
