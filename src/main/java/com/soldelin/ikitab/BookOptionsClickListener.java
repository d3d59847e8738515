/*
 * Handles a choice in the per-book options list. Position 0 removes the book whose id equals the
 * id of the library's current picture view, position 1 opens a mail chooser to report a problem
 * with it, and position 2 dismisses the dialog. Removal deletes the book's file from storage and
 * records the book in the archive store and readingArray. It then deletes the book's rows from the
 * book and picture databases and drops it from bookList, bookIDlist, pictureArray and
 * pictureIDlist. Last, it posts the shelf refresh and clearing runnables to libraryLayout and
 * reloads the library content.
 */
package com.soldelin.ikitab;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

/** A callback class for receiving notifications from the
 * shelf menu's submenu*/
class BookOptionsClickListener implements AdapterView.OnItemClickListener
{


	/** The holder of the menu*/
	final iKitabLibrary library;

	BookOptionsClickListener(iKitabLibrary holder)
	{
		this.library = holder;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		library.deleteDialog.dismiss();
		System.out.println("the position is: " + position);
		new AlertDialog.Builder(library.context);
		if(position==0)//delete
		{
			// The book is found by matching the picture view's id against each Book id. If no book
			// has that id, the delete branch does nothing.
			int pictureId = library.pictureView.getId();

			for(int i =0;i<library.bookList.size();i++)
			{
				Book b = library.bookList.get(i);
				if(b.getId()==pictureId)
				{
					//delete the book file
					String imageDir = library.storageRoot+"/"+library.userId;

					// The folder name is the file name without its last extension. For example,
					// "story.epub" gives "story", so the path becomes
					// storageRoot/userId/story/story.epub. A name with no dot makes lastIndexOf
					// return -1, and substring then throws StringIndexOutOfBoundsException.
					String bookName = b.getItemFormat().substring(0, b.getItemFormat().lastIndexOf("."));

					String fileLocation = imageDir +"/"+bookName+"/"+b.getItemFormat();
					File file = new File(fileLocation);
					if(file.exists())
						file.delete();

					//add book to archive
					ArchiveBookStore	archiveDB=new ArchiveBookStore(library);
					archiveDB.openDatabase();
					archiveDB.insertEntry(b);
					System.out.println("insertbook for archive ");


					// The adapter refresh for readingArray is posted, so it runs on the UI thread
					// after this handler returns.
					library.readingArray.add(b);
					library.libraryLayout.post(new RefreshBooksRunnable(this));
					archiveDB.closeDatabase();


					//delete book from library
					BookStore bookDB = new BookStore(library, "");
					bookDB.open();

					Cursor c = bookDB.getBook(b.getId(), library.userId);
		  			if(c==null)
		  			{
		  				System.out.println("book deleted successfully");
		  			}
		  			else
		  			{
		  				c.moveToFirst();
		  				int count = c.getCount();
		  				System.out.println("the book was not deleted from the database count " + count);
		  				c.close();
		  			}
					// The row is deleted by both book id and user id.
					bookDB.deleteBook(b.getId(), library.userId);
					System.out.println("deletebook");

					// Only the first entry with a matching id is removed from bookList.
					for(int j =0;j<library.bookList.size();j++)
					{
						if(library.bookList.get(j).getId()==b.getId())
						{
							library.bookList.remove(j);
							// getId returns an Integer, so this removes by value, not by index.
							library.bookIDlist.remove(b.getId());
							break;
						}
					}

					c = bookDB.getBook(b.getId(), library.userId);
		  			if(c==null)
		  			{
		  				System.out.println("book deleted successfully");
		  			}
		  			else
		  			{
		  				c.moveToFirst();
		  				int count = c.getCount();
		  				System.out.println("the book was not deleted from the database count " + count);
		  				c.close();
		  			}
					bookDB.close();

					//remove it from picture database
					PicDatabase pictureDB = new PicDatabase(library);
					pictureDB.open();
					pictureDB.deletePic(b.getId(), library.userId);

					pictureDB.close();

					//delete picture from the list
					for(int j =0;j<library.pictureArray.size();j++)
					{
						// Picture entries are matched by the id of the book they belong to. Only
						// the first match is removed.
						if(library.pictureArray.get(j).getBookId()==b.getId())
						{
							library.pictureArray.remove(j);
					for(int k=0;k<library.pictureIDlist.size();k++)
					{
						// Comparing intValue makes two separate Integer objects with equal values
						// match, which == on the objects would not guarantee.
						if(library.pictureIDlist.get(k).intValue()==b.getId().intValue())
						{
							library.pictureIDlist.remove(k);

						break;
						}
					}
							break;
						}
					}

					//refresh screen
					library.libraryLayout.post(new RefreshShelfRunnable(this));
					// the shelf is filled again from bookList, so each cover's tag is its book's
					// index again
					library.loadingSameCategory = false;
					// The clearer is posted after the shelf refresh. reloadLibraryContent runs at
					// once on this thread, before either posted runnable.
					library.libraryLayout.post(new ShelfClearer(library));
					library.reloadLibraryContent();
					// bookList was shortened above, so carrying on with the outer index would skip
					// or misread entries.
					break;	//stop looking for pid

				}
			}
		}//delete book
		else if(position==1)//report
		{
			int pictureId = library.pictureView.getId();

			// The report mail names the picture view id and the user id. When no app can handle
			// the chooser, a toast is shown instead.
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@mail.example"});
			i.putExtra(Intent.EXTRA_SUBJECT, "iKitab client");
			i.putExtra(Intent.EXTRA_TEXT   , " An error has occured with the book: "+pictureId+", for the user: "+library.userId);
			try {
				library.startActivity(Intent.createChooser(i, "Send mail..."));
			} catch(ActivityNotFoundException ex) {
				Toast.makeText(library,
						"There are no email clients installed.", Toast.LENGTH_SHORT).show();
			}
		}
		else if(position==2)
		{
			library.deleteDialog.dismiss();
		}
	}
}
