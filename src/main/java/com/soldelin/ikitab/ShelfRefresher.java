/*
 * Runnable that fills the library's bookTable with cover images for the books in bookList. It
 * reads the current category and that category's page counter from the application. When more
 * books of the same category are being added, it computes the starting row and cell. It then walks
 * rows and cells, mapping each cell to a bookList index. A cover uses the picture from
 * pictureArray with a matching book id, otherwise a placeholder, and the walk stops at the first
 * index past the list end.
 */
package com.soldelin.ikitab;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;

class ShelfRefresher implements Runnable{
	final iKitabLibrary library;
	
	ShelfRefresher(iKitabLibrary host){
		library = host;
	}

	@Override
	public void run(){
		// Cleared on every run; set to true only when the walk passes the last book.
		library.hasOverflow = false;
		// Set to 1 when the cell loop stops at the list end, which also ends the row loop.
		int returnValue = 0;
		
		Display display = library.getWindowManager().getDefaultDisplay();
		
		
		Point p = new Point();
		
		// Screen size in pixels; only the width is used, with 1000 pixels choosing between small
		// and large cover and row sizes.
		display.getSize(p);
		
		int width = p.x;
		int height = p.y;

		int i=0,j=0;
		System.out.println("go through table view");
		TableRow tr;
		View tempView;
		System.out.println("tl.getChildCount(): " + library.bookTable.getChildCount());
		
		//should get category 
		i = Integer.parseInt(((iKitabApp) library.getApplication()).getCategory());
		
		int currentCounter =((iKitabApp) library.getApplication()).getCounterAt(i);
		int firstRow = 0;
		// j is still 0 here, so the walk starts at the first cell unless a same-category load
		// changes it.
		int firstCell = j; 

		System.out.println("currentCounter " + currentCounter);

		// Each counter step covers 20 books. For example, counter 3 gives 40 books; with four
		// columns that is firstCell 0 and firstRow 11. After the last page the counter is -1 (no
		// more books), so the whole shelf is walked from its first row.
		if(library.loadingSameCategory){
			//get the first pos to load pics to
			firstRow = (currentCounter - 1) * 20;

			// Counters 0 and -1 would give -20 and -40; both are clamped to the first book.
			if(firstRow < 0){
				firstRow = 0;
			}

			// Screen types 3 and 4 use four covers per row, all others three. For example, 40
			// books on three columns give firstCell 40 % 3 = 1 and firstRow 40 / 3 + 1 = 14.
			if(library.screenType == 4 || library.screenType == 3){
				firstCell = firstRow % 4;
				firstRow = (firstRow / 4)+1;
			}
			else{

				firstCell = firstRow % 3;
				firstRow = (firstRow / 3)+1;
			}

			System.out.println("firstRow: " + firstRow + " firstCell: " + firstCell);

		}

		int childNum = 0;

		// Walks table children from firstRow onward; each child, TableRow or not, advances i, and
		// the book index below depends on i.
		for(i = firstRow; i < library.bookTable.getChildCount(); i++){
			tempView = library.bookTable.getChildAt(i);
			if(tempView.getClass() == TableRow.class){
				System.out.println("TableRow visibility: " + tempView.getVisibility());

				// A row left GONE is made visible before its cells are filled.
				if(tempView.getVisibility() == View.GONE)
					tempView.setVisibility(View.VISIBLE);
				tr = (TableRow) tempView;

				int cellCount = 0;
				System.out.println("row count: " + tr.getChildCount());

				// The cell count is capped at 4 or 3 only when a row holds more than four
				// children; a row of exactly four keeps all four cells.
				int maxCells = tr.getChildCount();
				if(maxCells > 4)
					if(library.screenType == 4 || library.screenType == 3)
						maxCells = 4;
					else
						maxCells = 3;

				for(j = firstCell; j < maxCells; j++){

					
					tempView = tr.getChildAt(j);
					if(tempView.getClass() == ImageView.class){
						if(tempView != null){

							System.out.println("i: " + i + " j: " + j);
							// Integer arithmetic maps child i and cell j to a bookList index: with
							// four columns i=3, j=1 gives 12/2+1 = 7; with three columns 9/2+1 =
							// 5.
							int bookNum = ((i * 4/2) + j);
							if(library.screenType != 4 && library.screenType != 3)
								bookNum = ((i * 3/2) + j);
							
							cellCount++;
							System.out.println("bookIndex: " + bookNum);
							// The first index at or past the list size ends the whole fill.
							if(bookNum >= library.bookList.size()){
								
								
								//get book cover image view to calculate the real height of last row
								//so the scroll can end at the end of shelf
								if(library.screenType != 4 && library.screenType != 3){
									// Height is whole rows times a pixel height per row: 573 for
									// three columns, 286 below 1000 pixels wide, 195 for four
									// columns and 250 on screen type 3. For example, 10 books at
									// 286 give 3*286 = 858.
									library.scrollBottom = (library.bookList.size()/3)*573;
									if(width < 1000)
										library.scrollBottom = (library.bookList.size()/3)*286;
								}
								else{
									library.scrollBottom = (library.bookList.size()/4)*195;
									if(library.screenType == 3)
										library.scrollBottom = (library.bookList.size()/4)*250;
								}
								System.out.println("realHeightOfShelf: " + library.scrollBottom);
								System.out.println("<<<<---------------------------------------------------------------------------------------->>>>");
								System.out.println("<<<<---------------------------------------------------------------------------------------->>>>");
								System.out.println("<<<<---------------------------------------------------------------------------------------->>>>");
								System.out.println("<<<<---------------------------------------------------------------------------------------->>>>");
								System.out.println("<<<<---------------------------------------------------------------------------------------->>>>");
								System.out.println("<<<<---------------------------------------------------------------------------------------->>>>");
								System.out.println("<<<<---------------------------------------------------------------------------------------->>>>");
								System.out.println("<<<<---------------------------------------------------------------------------------------->>>>");
								System.out.println("<<<<---------------------------------------------------------------------------------------->>>>");
								returnValue = 1;
								library.hasOverflow = true;
								break;
							}
							
							Book tempBook = library.bookList.get(bookNum);
							
							System.out.println("after setting visibility current Book id: " + tempBook.getId());

							URL bookCoverURL = null;
							String urlString = tempBook.getFileName();
							try {
								bookCoverURL = new URL(urlString);
							} catch (MalformedURLException e) {

								System.out.println("MalformedURLException");
							}
							// The view id becomes the book id and the tag becomes the bookList
							// index; BookClickListener2 parses that tag to select the book.
							tempView.setId(tempBook.getId());
							tempView.setTag(bookNum);
							
							// Only three-column screens get a minimum cover size here, a smaller
							// one below 1000 pixels wide.
							if(library.screenType != 4 && library.screenType != 3){
								if(width < 1000){
									((ImageView) tempView).setMinimumHeight(200);
									((ImageView) tempView).setMinimumWidth(150);
								}				
								else{
									((ImageView) tempView).setMinimumHeight(350);
									((ImageView) tempView).setMinimumWidth(270);
								}
							}

							System.out.println("imageView: " + tempView.toString());

							Bitmap imageBitmap = null;
							byte[] picBuffer = null;

							boolean hasPic = false;
							int picIndex = 0;

							// Linear search of pictureArray that compares the int values of the
							// book ids; the first match wins.
							for(int k = 0; k < library.pictureArray.size(); k++){
								if(library.pictureArray.get(k).getBookId().intValue() == tempBook.getId().intValue()){
									hasPic = true;

									System.out.println("@@@@@@@@@found pic");

									picIndex = k; //remember where the pic was found
									break;
								}
							}

							

							if(hasPic == false){
								// No stored picture: the bundled nopic placeholder is used for
								// this cover.
								imageBitmap = BitmapFactory.decodeResource(library.getResources(), R.drawable.nopic);
								((ImageView) tempView).setId(tempBook.getId());

								//add these books to a list so we can load their pictures afterwards
								library.booksWithoutPictures.add(tempBook);
							}
							else{
								BookPicture newPic = library.pictureArray.get(picIndex); //the index found in the loop above
								

								picBuffer = newPic.getPicture();

								System.out.println("pic id : " + newPic.getBookId());

								
								// decodeStream returns null for bytes it cannot decode.
								// hasPictures records that at least one stored picture was used.
								imageBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(picBuffer));
								library.hasPictures = true;
							}

							// Only a hidden cover receives the new bitmap and listeners; a cover
							// that is already visible keeps its current image.
							if(tempView.getVisibility() == View.GONE){
								System.out.println("setvisible");
								tempView.setVisibility(View.VISIBLE);		

								((ImageView) tempView).setImageBitmap(imageBitmap);
								// The click listener receives this runnable and reaches the
								// library through it.
								tempView.setOnClickListener(new BookClickListener2(this));
								tempView.setOnLongClickListener(new LibraryCoverLongClickListener(library));
							}

						}
					}//if there is an imageView

					//rows after the first filled one start from their first cell
					firstCell = 0;
				}

				if(returnValue == 1){
					System.out.println("broke from loop");
					break;
				}

				childNum++;
			}
			else
				tr = (TableRow) tempView;

			// Every visited row is centred and stretched to fill the parent with layout weight 1.
			tr.setGravity(Gravity.CENTER);
			tr.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT, 1f));
		}
		// Stretches all columns so the covers spread across the full table width.
		library.bookTable.setStretchAllColumns(true);	

	}
}
