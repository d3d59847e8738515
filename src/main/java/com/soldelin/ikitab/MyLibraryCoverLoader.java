/*
 * Lays out and fills the my-library cover grid. Rows that are GONE are made visible. Each cell's
 * book index is derived from the row, the column and screenType, and the cell gets the book id and
 * index as its id and tag. Covers already cached in pictureList are decoded from bytes. Missing
 * covers are downloaded, stored as PNG in PicDatabase, appended to pictureList, and an adapter
 * refresh is posted. Click and long-click handlers are attached only to cells that were hidden.
 */
package com.soldelin.ikitab;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class MyLibraryCoverLoader implements Runnable {
	final iKitabMyLibrary library;

	MyLibraryCoverLoader(iKitabMyLibrary library) {
		this.library = library;
	}

	public void run() {
		int m = 0;
		Display currentDisplay = library.getWindowManager().getDefaultDisplay();
		android.graphics.Point outSize = new android.graphics.Point();
		currentDisplay.getSize(outSize);
		int width = outSize.x;
		int height = outSize.y;
		System.out.println("go through table view");
		System.out.println("tl.getChildCount(): "
				+ library.bookTable.getChildCount());
		System.out.println("bookedBooksArray.size(): "
				+ library.bookList.size());
		// Each child is cast to TableRow before the class check below.
		for (int i = 0; i < library.bookTable.getChildCount(); i++) {
			TableRow tableRow = (TableRow) library.bookTable
					.getChildAt(i);
			if (tableRow.getClass() == TableRow.class) {
				System.out.println("TableRow visibility: "
						+ tableRow.getVisibility());
				if (tableRow.getVisibility() == tableRow.GONE)
					tableRow.setVisibility(tableRow.VISIBLE);
				System.out.println("row count: " + tableRow.getChildCount());
				int tableRowChildCount = tableRow.getChildCount();
				// Rows with more than four cells are clamped to four columns on screen types 3 and
				// 4, and to three otherwise. A row with exactly four cells keeps all four.
				if (tableRowChildCount > 4) {
					if (library.screenType == 4
							|| library.screenType == 3)
						tableRowChildCount = 4;
					else
						tableRowChildCount = 3;
				}
				int m3 = 0;
				for (int j = 0; j < tableRowChildCount; j++) {
					View imageView = tableRow.getChildAt(j);
					System.out.println("i: " + i + " j: " + j);
					m3++;
					// On screen types 3 and 4 the index is 2*i + j; row 2, cell 1 gives 5.
					// Otherwise it is 3*i/2 + j with integer division; row 3, cell 2 gives 9/2 + 2
					// = 6.
					int mIndex = 2 * i + j;
					if (library.screenType != 4
							&& library.screenType != 3)
						mIndex = 3 * i / 2 + j;
					final int bookIndex = mIndex;
					System.out.println("bookIndex: " + bookIndex);
					// Running past the last book returns from run. The remaining rows then skip
					// the gravity and layout settings, and setStretchAllColumns is not called.
					if (bookIndex >= library.bookList.size())
						return;
					Book current = library.bookList
							.get(mIndex);
					System.out
							.println("after setting visibility current Book id: "
									+ current.getId());
					final String img = current.getFileName();
					URL url = null;
					try {
						url = new URL(img);
					} catch (MalformedURLException e1) {
						System.out.println("MalformedURLException");
					}
					// The tag holds the book index read back by MyLibraryCoverClickListener; the
					// id is the book id.
					imageView.setId(current.getId().intValue());
					imageView.setTag(Integer.valueOf(bookIndex));
					if (library.screenType != 4
							&& library.screenType != 3) {
						// Outside screen types 3 and 4, the minimum cover size is 150x200 on
						// displays narrower than 1000 pixels and 270x350 otherwise.
						if (width < 1000) {
							((ImageView) imageView).setMinimumHeight(200);
							((ImageView) imageView).setMinimumWidth(150);
						} else {
							((ImageView) imageView).setMinimumHeight(350);
							((ImageView) imageView).setMinimumWidth(270);
						}
					}
					System.out.println("imageView: "
							+ imageView.toString());
					int n = 0;
					boolean bool = false;
					// A cached cover counts only if the matching position n also exists in
					// pictureList.
					while (n < library.pictureIdList.size()) {
						int picBookId = ((Integer) library.pictureIdList
								.get(n)).intValue();
						if (picBookId == current.getId().intValue()) {
							if (n < library.pictureList.size()) {
								bool = true;
								System.out.println("picId " + picBookId);
								System.out
										.println("@@@@@@@@@found pic");
								break;
							}
						}
						n++;
					}
					boolean foundPictureForThisBook = false;
					if (bool) {
						System.out.println("picArray size: "
								+ library.pictureList.size());
						// Prefers the picture whose own book id matches. If none matches, it falls
						// back to pictureList at position n from pictureIdList.
						int w = 0;
						while (w < library.pictureList.size()) {
							int currentPicBookId = library.pictureList
									.get(w).getBookId();
							if (currentPicBookId == current.getId()) {
								foundPictureForThisBook = true;
								break;
							}
							w++;
						}
						BookPicture cs = null;
						if (foundPictureForThisBook)
							cs = library.pictureList
									.get(w);
						else{
							cs = library.pictureList
									.get(n);
						}
						byte[] byte_data = cs.getPicture();
						System.out.println("pic id : "
								+ cs.getBookId());
						final Bitmap bmp = BitmapFactory
								.decodeStream(new ByteArrayInputStream(
										byte_data));
						((ImageView) imageView).setImageBitmap(bmp);
						library.booksLoaded = true;
					} else {
						HttpURLConnection http = null;
						InputStream input = null;
						try {
							if (url == null)
								throw new IOException("Cover URL is malformed");
							http = (HttpURLConnection) url
									.openConnection();
							http.setDoInput(true);

							http.connect();

							input = http
									.getInputStream();
							ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
							final Bitmap bmp = BitmapFactory
									.decodeStream(input);
							if (bmp == null)
								throw new IOException("Cover image could not be decoded");
							bmp.compress(Bitmap.CompressFormat.PNG, 100,
									outputStream);
							((ImageView) imageView).setImageBitmap(bmp);
							byte[] ba = outputStream.toByteArray();
							System.out
									.println("getting picture with book id: "
											+ current.getId());

							BookPicture image = new BookPicture(
									current.getId(), library.userId, ba, current.getNotes());
							final PicDatabase picDb = new PicDatabase(library); 
							picDb.open();
							picDb.insertRecord(image);
							System.out.println("insertbook for pics");
							library.pictureList.add(image);
							library.libraryLayout.post(new MyLibraryRefresher(
									MyLibraryCoverLoader.this));
							picDb.close();
						} catch (IOException e) {
							System.out.println("IOException");
						} finally {
							if (input != null) {
								try {
									input.close();
								} catch (IOException e) {
								}
							}
							if (http != null)
								http.disconnect();
						}
					}
					// Handlers are attached only when the cell was GONE. A cell that was already
					// visible keeps the listeners it had.
					if (imageView.getVisibility() == imageView.GONE) {
						imageView.setVisibility(imageView.VISIBLE);
						imageView
								.setOnLongClickListener(new MyLibraryCoverLongClickHandler(
										this));
						imageView
								.setOnClickListener(new MyLibraryCoverClickListener(
										this));
					}
				}
				m++;
			}
			// Every table child gets centered gravity and full-size layout params with weight 1.
			tableRow.setGravity(Gravity.CENTER);
			tableRow.setLayoutParams(new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
		}
		library.bookTable.setStretchAllColumns(true);
	}
}
