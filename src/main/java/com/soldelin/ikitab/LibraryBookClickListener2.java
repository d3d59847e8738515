/*
 * Handles a tap in the per-book menu for the book shown in the library's image view. Row 0 deletes
 * that book, row 1 opens a mail chooser to report a problem with it, and row 2 closes the menu.
 * Deletion looks the book up in bookList by the image view's id. It removes the book's file, its
 * BookDbAdapter and PicDatabase rows and its in-memory list entries, then posts an adapter
 * refresh. It then clears the library with removeAllBooks and starts a BookDownloadRunnable
 * thread. The image view is hidden after the lookup whether or not a book matched.
 */
package com.soldelin.ikitab;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.service.client.BookFetcher;

import java.io.File;

class LibraryBookClickListener2 implements AdapterView.OnItemClickListener {
	final iKitabMyLibrary library;

	LibraryBookClickListener2(iKitabMyLibrary iKitabMyLibrary) {
		library = iKitabMyLibrary;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The menu dialog is dismissed before any row is handled, so every branch below runs with
		// it already closed.
		library.deleteDialog.dismiss();
		System.out.println("the position is: " + position);
		AlertDialog.Builder builder = new AlertDialog.Builder(library.context);
		if (position == 0) {
			// The image view's view id serves as the selected book's id. The loop acts on the
			// first book with that id and does nothing when none matches.
			int id2 = library.imageView.getId();
			Book book;
			for (int j = 0; j < library.bookList.size(); j++) {
				book = library.bookList.get(j);

				if (book.getId() == id2) {

					String bookName = book.getItemFormat();
					String bookDirPath = library.filesDir + "/"
							+ library.userId;
					// The folder is the item format minus its last extension. For "story.v2.zip"
					// the folder is "story.v2", and the path becomes
					// filesDir/userId/story.v2/story.v2.zip. A format without a dot makes
					// lastIndexOf return -1, and substring then throws.
					String folder = book.getItemFormat().substring(0,
							book.getItemFormat().lastIndexOf("."));
					String bookDirPath2 = bookDirPath + "/" + folder + "/"
							+ bookName;

					File bookDir = new File(bookDirPath2);

					// File.delete removes only a single file or an empty directory, and its
					// boolean result is not checked here.
					if (bookDir.exists()) {
						bookDir.delete();

					}

					BookDbAdapter dbHelper2 = new BookDbAdapter(library, "");
					dbHelper2.open2();
					// test #1
					Cursor queryBook = dbHelper2.findBook(book.getId(),
							library.userId);
					// findBook runs before and after deleteBook only for logging. A null cursor is
					// logged as deleted; a non-null cursor is logged with its row count, whatever
					// that count is.
					if (queryBook == null) {
						System.out.println("book deleted successfully");
					} else {
						queryBook.moveToFirst();
						int deletedCount = queryBook.getCount();
						System.out
								.println("the book was not deleted from the database count "
										+ deletedCount);
						queryBook.close();
					}
					dbHelper2.deleteBook(book.getId(), library.userId);
					System.out.println("deletebook");
					// Only the first bookList entry with this id is removed, and its id is removed
					// from bookIdList in the same step.
					for (int i = 0; i < library.bookList.size(); i++) {

						if (library.bookList.get(i).getId() == book.getId()) {
							library.bookList.remove(i);
							library.bookIdList.remove(book.getId());
							break;
						}
					}
					// test #2
					queryBook = dbHelper2.findBook(book.getId(), library.userId);
					if (queryBook == null) {
						System.out.println("book deleted successfully");
					} else {
						queryBook.moveToFirst();
						int deletedCount = queryBook.getCount();
						System.out
								.println("the book was not deleted from the database count "
										+ deletedCount);
						queryBook.close();
					}

					dbHelper2.close();



					// end of dbDelete
					PicDatabase dbPic = new PicDatabase(library);
					dbPic.open();
					dbPic.deletePic(book.getId(),library.userId);
					dbPic.close();

					// Only the first picture whose book id equals this book's id is dropped,
					// together with the first matching pictureIdList entry. The outer test uses
					// equals on the id object, while the inner one compares int values.
					for (int i = 0; i < library.pictureList.size(); i++) {

						if (book.getId().equals(library.pictureList.get(i).getBookId())) {
							library.pictureList.remove(i);
							for (int k = 0; k < library.pictureIdList.size(); k++) {
								if (((Integer) library.pictureIdList.get(k)).intValue() == book
										.getId().intValue()) {
									library.pictureIdList.remove(k);
									break;
								}
							}
							break;
						}
					}

					// The refresh is queued on the layout, so notifyDataSetChanged runs on the UI
					// thread after this handler returns.
					library.libraryLayout.post(new RefreshAdapterRunnable(this));

					// After removeAllBooks clears the library, a new thread fetches with the
					// current user id and the book's user id. Network, SOAP, parse and I/O
					// failures come back as dialogs through the runnables that
					// BookDownloadRunnable posts.
					library.removeAllBooks();
					BookFetcher bookFetcher1 = new BookFetcher(
							library.userId, book.getUserId());
					Runnable methodRunnable2 = new BookDownloadRunnable(this,
							bookFetcher1);
					Thread newThread2 = new Thread(methodRunnable2);
					newThread2.start();

					break;
				}
			}
			library.imageView.setVisibility(android.widget.ImageView.GONE);

		} else if (position == 1) {
			int id2 = library.imageView.getId();

			// The mail body names the image view's id as the book, together with the current user
			// id. If starting the chooser throws ActivityNotFoundException, a short toast is shown
			// instead.
			final Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@bookstore.example"});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "iKitab client");
			emailIntent.putExtra(Intent.EXTRA_TEXT, " An error has occured with the book: " + id2
					+ ", for the user: " + library.userId);

			try {
				library.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(library, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
			}
		} else if (position == 2) {
			library.deleteDialog.dismiss();
		}
	}
}
