/*
 * Lists the non-deleted highlights of the book currently selected in the application. onCreate
 * opens HighlightDatabase and reads every row that queryBookmarksByBook returns for the selected
 * book id. From each row it builds a Highlight out of the content, colour, node number, spine
 * index, page number, deleted flag and modification date, and keeps those whose is_deleted is 0.
 * The cursor and database close before the list goes to HighlightAdapter. The title and empty text
 * always use the Arabic strings, and taps go to HighlightItemClickListener.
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

public class HighlightsActivity extends ListActivity{

	
	ArrayList highlights;

    HighlightAdapter adapter;

    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	System.out.println("HighlightsActivity");
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.highlight_layout);

        context = this;

        TextView titleView = (TextView)findViewById(R.id.highlights_ttl);

        // Unlike the bookmarks screen, no English variant is chosen here.
        titleView.setText(com.arabic.text.ArabicNormalizer.normalize(getString(R.string.high_title)));
		titleView.setTextSize(26);

		highlights = new ArrayList();

		
		HighlightDatabase hlDatabase = new HighlightDatabase(this);
		hlDatabase.open();
        
		Integer bookId = ((iKitabApp)getApplication()).getSelectedBook().getId();
		
		System.out.println("bookId:" + bookId);
		
		Cursor cr = hlDatabase.queryBookmarksByBook(bookId);
		
		int bmCount  = cr.getCount();
		
		
        System.out.println("bmCount:" + bmCount);
        
        // moveToFirst with a loop bounded by the row count reads each row once; with zero rows
        // nothing is added.
        cr.moveToFirst();
        
        for (int k = 0; k < bmCount; k++) {
        	
        	System.out.println("KEY_ROWID:_id");
        	
        	int highlightId = cr.getInt(cr.getColumnIndex("_id"));
        	
            String highlightContent = cr.getString(cr.getColumnIndex("highlight_content"));
            
            System.out.println("highlightContent:" + highlightContent);
            
            Integer spIndex = cr.getInt(cr.getColumnIndex("spine_index"));
            
            System.out.println("spIndex:" + spIndex);
            
            Integer pgNumber = cr.getInt(cr.getColumnIndex("page_number"));
            
            System.out.println("pgNumber:" + pgNumber);
            
            Integer color = cr.getInt(cr.getColumnIndex("color"));
            
            System.out.println("color:" + color);
            
            Integer nodeNum = cr.getInt(cr.getColumnIndex("node_num"));
            
            System.out.println("nodeNum:" + nodeNum);
            
            int isDel = cr.getInt(cr.getColumnIndex("is_deleted"));
            
            System.out.println("isDel:" + isDel);
            
            String modificationDate  = cr.getString(cr.getColumnIndex("date_modified"));
            
            System.out.println("nodeNum:" + nodeNum);
            
            // A Highlight is built for every row, but only rows not flagged as deleted go into the
            // list.
            Highlight hl = new Highlight(highlightId, bookId, highlightContent, color , nodeNum, spIndex, pgNumber, isDel, modificationDate);
                

        	if (isDel == 0)
        	{
	        	
	        	highlights.add(hl);
        	}
            
            cr.moveToNext();
        }
        
        // All values are copied into Highlight objects, so the cursor and database can close
        // before the adapter is built.
        cr.close();
        hlDatabase.close();
        
        System.out.println("highlightAdapter:");
        
        adapter = new HighlightAdapter(this, this, R.layout.highlight_layout, highlights);
        
        setListAdapter(adapter);
        
        ListView lv = getListView();
        
        lv.setTextFilterEnabled(true);
        
		TextView emptyView = (TextView) lv.getEmptyView();
		// Reuses the bookmarks' empty-list string; the layout must give the list a TextView as its
		// empty view.
		emptyView.setText(com.arabic.text.ArabicNormalizer.normalize(getString(R.string.no_bms)));
        
        // and make it clickable
        lv.setOnItemClickListener(new HighlightItemClickListener(this));

    }

}
