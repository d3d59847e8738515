/*
 * Lists the non-deleted bookmarks of the book currently selected in the application. onCreate
 * reads every bookmark row for that book id from BookmarkDatabase, builds a Bookmark per row, and
 * keeps only rows whose is_deleted value is 0. It closes the cursor and database before handing
 * the list to BookmarkAdapter. The title and empty-list text switch between Arabic and English
 * strings by the app's UI setting, and taps go to BookmarkItemClickListener.
 */
package com.soldelin.ikitab;

import android.app.ListActivity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class BookmarksActivity extends ListActivity{

	
	ArrayList bookmarks;

    BookmarkAdapter adapter;

    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	System.out.println("BookmarksActivity");
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bookmarks_layout);

        context = this;

        TextView titleView = (TextView)findViewById(R.id.bms_ttl);

        // Arabic strings pass through ArabicNormalizer before display; English strings are shown
        // as they are.
        if (((iKitabApp)getApplication()).getArabicUi()) {
            titleView.setText(com.arabic.text.ArabicNormalizer.normalize(getString(R.string.bms_title)));
        } else {
            titleView.setText(getString(R.string.bms_title_eng));
        }
        
		titleView.setTextSize(26);


		bookmarks = new ArrayList();

		
		BookmarkDatabase bmDatabase = new BookmarkDatabase(this);
		bmDatabase.open();
        
		Integer bookId = ((iKitabApp)getApplication()).getSelectedBook().getId();
		
		Cursor cr = bmDatabase.queryBookmarksByBook(bookId);
		
		int bmCount  = cr.getCount();
        
        // The cursor starts before the first row. moveToFirst and the count-bounded loop visit
        // each row once, and an empty cursor skips the loop and leaves the list empty.
        cr.moveToFirst();
        
        for (int k = 0; k < bmCount; k++) {
            
        	int bookmarkId  = cr.getInt(cr.getColumnIndex("_id"));
        	
            String bmTitle = cr.getString(cr.getColumnIndex("bookmark_title"));
            
            Integer spIndex = cr.getInt(cr.getColumnIndex("spine_index"));
            
            Integer pgNumber = cr.getInt(cr.getColumnIndex("page_number"));
            
            Integer isDel = cr.getInt(cr.getColumnIndex("is_deleted"));
            
            String modificationDate  = cr.getString(cr.getColumnIndex("date_modified"));
            
            Bookmark bm = new Bookmark(bookmarkId, bookId, bmTitle, spIndex, pgNumber, isDel, modificationDate);
            
            // Rows flagged as deleted stay in the database but are left out of the list.
            if (isDel == 0){
            	bookmarks.add(bm);
            }
            
            cr.moveToNext();
        }
        
        // Every value is already copied into Bookmark objects, so the cursor and database can
        // close before the adapter is built.
        cr.close();
        bmDatabase.close();
        
        adapter = new BookmarkAdapter(this, this, R.layout.bookmarks_layout, bookmarks);
                
        setListAdapter(adapter);
        
        ListView lv = getListView();
        
        lv.setTextFilterEnabled(true);
        
		// Relies on the layout giving the list a TextView as its empty view, which shows when no
		// bookmark is kept.
		TextView emptyView = (TextView) lv.getEmptyView();

		if ((((iKitabApp)getApplication()).getArabicUi())) {
			emptyView.setText(com.arabic.text.ArabicNormalizer.normalize(getString(R.string.no_bms)));
		} else {
			emptyView.setText(getString(R.string.no_bms_eng));
		}
        
        // and make it clickable
        lv.setOnItemClickListener(new BookmarkItemClickListener(this));

    }

}
