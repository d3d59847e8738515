/*
 * Runs when the reader is closed through the sync control. It saves the current page and chapter
 * to two local stores and releases the web view. It then flattens bookmarks, notes and stored
 * highlights into string arrays with fixed strides and passes them, with the reading time and
 * page-turn count, to a SoapRequest sent on a new thread before the activity finishes.
 */
package com.soldelin.ikitab;

import android.database.Cursor;
import android.view.View;

import com.e.pw.SoapRequest;

class SyncClickListener2 implements View.OnClickListener{
	final BookReader reader;
	
	SyncClickListener2(BookReader r){
		reader=r;
	}
	@Override
	public void onClick(View v) {
	
	    String elapsedTime=reader.getElapsedTime();
	    // The position is read from the web view here, while it still exists; the view is
	    // destroyed further down, so these reads cannot move below that point.
	    BookReader.bookSession.setLastPage(BookReader.webView.getCurrentPage());
	    BookReader.bookSession.setLastChapter(BookReader.webView.getCurrentSpineIndex());
	    BookReader.bookSession.select();
	    String LOCALE = ((iKitabApp) reader.getApplication()).getLocale();
		BookStore store= new BookStore(BookReader.appContext, LOCALE);
		store.open();
		boolean yo=store.updateEntry(BookReader.bookSession);
		System.out.println("didupdate: "+yo);
		store.close();
		BookDbAdapter myBooks = new BookDbAdapter(BookReader.appContext, LOCALE).open2();
		myBooks.updatePosition(BookReader.bookSession);
		myBooks.close();
		 System.out.println("setLastPageAccessed: "+(BookReader.webView.getCurrentPage()));
		reader.loadingDialog.dismiss();
	  	    //Clear webview resources
		BookReader.webView.removeCallbacks(null);
		BookReader.webView.clearCache(true);
		BookReader.webView.clearFocus();
		BookReader.webView.destroyDrawingCache();
		BookReader.webView.destroy();
		    // If there is no current user or getEmail throws, the catch leaves userName at its
		    // initial value and the sync still goes ahead.
		    String userName = "";
			BookInfo user = ((iKitabApp) reader.getApplication()).getCurrentUser();
			try {
				 userName = user.getEmail();
			} catch (Exception e) {
				System.out
						.println("############%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
			}
			
			String serverURL=((iKitabApp) reader.getApplication()).getServerUrl();
			String bookId=((iKitabApp) reader.getApplication()).getSelectedBook().getId()+"";
			
			// Six slots per bookmark: title, spine index, page, book id joined to bookmark id with
			// no separator (book 12 and bookmark 5 give "125"), flag and note. With 3 bookmarks
			// the array has 18 entries, and bookmark 1 fills indices 6 to 11 because i/6 is 1 when
			// i is 6.
			String bkmarkArray[]=new String[reader.bookmarks.size()*6];
			// m is the write index for hlightArray, not for this loop; it advances by 8 per
			// highlight row.
			int m=0;
			for(int i=0; i<reader.bookmarks.size()*6; i=i+6){
				com.soldelin.ikitab.Bookmark temp=reader.bookmarks.get(i/6);
				bkmarkArray[i]=""+temp.getTitle();
				bkmarkArray[i+1]=""+temp.getSpineIndex();
				bkmarkArray[i+2]=""+temp.getPageNumber();
				bkmarkArray[i+3]=""+temp.getBookId()+""+temp.getId();
				
				bkmarkArray[i+4]=""+temp.getFlag();
				if(temp.getNote().contains("java."))
				bkmarkArray[i+5]="2014-04-25 15:28:33";
				else
				bkmarkArray[i+5]=""+temp.getNote();
				System.out.println("bkmarkArray[i]"+bkmarkArray[i]);
				System.out.println("The index "+i);
			}
			// Seven slots per note: title, last page, resume flag, last chapter, joined ids,
			// language and URL.
			String[] notesArray=new String[BookReader.notes.size()*7];
			
			for(int i=0; i<BookReader.notes.size()*7; i=i+7){
				Note n1=BookReader.notes.get(i/7);
				notesArray[i]=""+n1.getTitle();
				notesArray[i+1]=""+n1.getLastPageAccessed();
				notesArray[i+2]=""+n1.getIsResume();
				notesArray[i+3]=""+n1.getLastChapAccessed();
				
				notesArray[i+4]=""+n1.getIdAutoSub()+""+n1.getId();
				notesArray[i+5]=""+n1.getLanguage();
				notesArray[i+6]=""+n1.getUrl();
			}
			
			HighlightDatabase hdbase=new HighlightDatabase(BookReader.appContext);
			hdbase.open();
			Cursor mcursor=hdbase.queryBookmarksByBook(BookReader.bookSession.getId());
			// Eight slots per highlight row of this book. With no rows the array is empty and the
			// do-while is skipped, because moveToFirst would find no row to read.
			String[] hlightArray=new String[mcursor.getCount()*8];
			
		if (mcursor.getCount() > 0) {
			mcursor.moveToFirst();
			String contentString;
			do {
				System.out.println("mcur hasnext");
				int id = (int) mcursor.getLong(mcursor.getColumnIndex("_id"));
				int nodeNum = (int) mcursor.getLong(mcursor
						.getColumnIndex("node_num"));
				int color = (int) mcursor.getLong(mcursor
						.getColumnIndex("color"));
				int spineIndex = (int) mcursor.getLong(mcursor
						.getColumnIndex("spine_index"));
				contentString = mcursor.getString(mcursor
						.getColumnIndex("highlight_content"));
				int pageNumber = (int) mcursor.getLong(mcursor
						.getColumnIndex("page_number"));
				int bookIdHighlight = (int) mcursor.getLong(mcursor
						.getColumnIndex("book_id"));
				int isDeleted = (int) mcursor.getLong(mcursor
						.getColumnIndex("is_deleted"));
				String dateLastModified = mcursor.getString(mcursor
						.getColumnIndex("date_modified"));
				
				
				hlightArray[m]  =  contentString+"";
				hlightArray[m+1]=  spineIndex+"";
				hlightArray[m+2]=  color+"";
				hlightArray[m+3]=  pageNumber+"";
				hlightArray[m+4]=  nodeNum+"";
				hlightArray[m+5]=  bookIdHighlight+""+id;
				hlightArray[m+6]=  isDeleted+"";
				hlightArray[m+7]=  dateLastModified+"";
				m=m+8;
			} while (mcursor.moveToNext());
		}

		mcursor.close();
		hdbase.close();
		
		// The thread is started and finish() is called without waiting, so the upload is not held
		// up by the activity closing.
		SoapRequest inputSoap=new SoapRequest(userName, serverURL,bookId,bkmarkArray,notesArray,hlightArray,elapsedTime, reader.pageTurns);
		Thread t = new Thread(new SyncRunnable(this, inputSoap));
		t.start();
	
		
		reader.finish();
	}
	
}
