/*
 * Fills cover images in the library's bookTable. For each ImageView inside a TableRow, the book
 * index stored in its tag picks a Book. If the book id is already in pictureIDlist, the cover is
 * decoded from the bytes held at the same position in pictureArray. Otherwise the cover is
 * downloaded from the book's file name used as a URL, shown, and re-encoded as PNG. That PNG is
 * stored in PicDatabase and appended to pictureArray, and a LibraryAdapterRefresher is posted to
 * libraryLayout.
 */
package com.soldelin.ikitab;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class LibraryCoverLoader implements Runnable {
	final iKitabLibrary library;

	LibraryCoverLoader(iKitabLibrary library) {
		this.library = library;
	}

	public void run() {
		System.out.println("go through table view");
		// Visits exactly the first ten children of bookTable, whatever the book count.
		for (int x = 0; x < 10; x++) {
			System.out.println("kcounter= " + library.counter);
			View v = library.bookTable.getChildAt(x);
			// Exact class match, so subclasses of TableRow are not treated as rows.
			if (v.getClass() == TableRow.class) {
				for (int x2 = 0; x2 < ((TableRow) v).getChildCount(); x2++) {
					View s_view = ((TableRow) v).getChildAt(x2);
					if (s_view.getClass() == ImageView.class) {
						int bookIndex = ((Integer) s_view.getTag()).intValue();
						System.out.println("bookIndex: " + bookIndex);
						// An index equal to bookList's size marks the end of the books and ends
						// the whole run, not just this row.
						if (bookIndex == library.bookList.size())
							return;
						Book current = library.bookList.get(bookIndex);
						final String img = current.getFileName();
						URL url = null;
						try {
							url = new URL(img);
						} catch (MalformedURLException e1) {
							System.out.println("MalformedURLException");
							// An invalid URL skips only this image; the loop moves on to the next
							// cell.
							continue;
						}
						final int theCurrent = s_view.getId();
						System.out.println("bookId: " + theCurrent);
						int i = 0;
						boolean bool = false;
						// Linear search by book id. On a match, i is left at the matching position
						// and reused to index pictureArray, so pictureIDlist and pictureArray must
						// stay in the same order.
						while (i < library.pictureIDlist.size()) {
							int picId = library.pictureIDlist.get(i)
									.intValue();
							if (picId == current.getId().intValue()) {
								bool = true;
								break;
							}
							i++;
						}
						if (!bool) {
							try {
								HttpURLConnection http = (HttpURLConnection) url
										.openConnection();
								http.setDoInput(true);
								http.connect();
								InputStream input = http.getInputStream();
								ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
								Bitmap bmp;
								// The finally closes the stream and disconnects even when decoding
								// throws.
								try {
									bmp = BitmapFactory.decodeStream(input);
								} finally {
									input.close();
									http.disconnect();
								}
								// A null decode becomes an IOException, caught below, so nothing
								// is stored for this cover.
								if (bmp == null)
									throw new IOException("Cover image could not be decoded");
								bmp.compress(Bitmap.CompressFormat.PNG, 100,
										outputStream);
								((ImageView) s_view).setImageBitmap(bmp);
								byte[] ba = outputStream.toByteArray();
								BookPicture image = new BookPicture(
										current.getId(), library.userId, ba,
										current.getNotes());
								PicDatabase picDb = new PicDatabase(
										LibraryCoverLoader.this.library);
								picDb.open();
								picDb.insertRecord(image);
								System.out.println("insertbook for pics");
								library.pictureArray.add(image);
								// Posting through the layout runs notifyDataSetChanged on the UI
								// thread.
								library.libraryLayout
										.post(new LibraryAdapterRefresher(
												LibraryCoverLoader.this));
								picDb.close();
							} catch (IOException e) {
								System.out.println("IOException");
							}
						} else {
							BookPicture pic = library.pictureArray
									.get(i);
							byte[] byte_data = pic.getPicture();
							System.out.println("pic id : " + pic.getBookId());
							Bitmap bmp = BitmapFactory
									.decodeStream(new ByteArrayInputStream(
											byte_data));
							((ImageView) s_view).setImageBitmap(bmp);
							library.picturesLoaded = true;
						}
					}
				}
			}
		}
	}
}
