/*
 * Shows the table of contents of the book held by the application as a clickable list. onCreate
 * takes the TocNavMap from iKitabApp, feeds its nav points to TocAdapter and sends taps to
 * TocClickListener. The title and empty-list text are Arabic or English according to the app's UI
 * setting.
 */
package com.soldelin.ikitab;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.arabic.text.ArabicNormalizer;
import com.soldelin.sdl.epub.TocNavMap;

public class TOCActivity extends ListActivity {

	//Book obtained from Application object
	TocNavMap book;

    //TocAdapter to get book's TOC
    private TocAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	System.out.println("TOCActivity");
        super.onCreate(savedInstanceState);

        // Requested first because window features can't be added after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.table_of_contents);

        TextView titleView = (TextView)findViewById(R.id.toc_ttl);

        if (((iKitabApp)getApplication()).getArabicUi()) {
            titleView.setText(ArabicNormalizer.normalize(getString(R.string.toc_title)));
        } else {
            titleView.setText(getString(R.string.toc_title_eng));
        }
        
		titleView.setTextSize(26);

        //Getting book from Application object
        book = ((iKitabApp)getApplication()).getTableOfContents();

        // If the application holds no table of contents, book is null and this line throws.
        adapter = new TocAdapter(this, this, R.layout.table_of_contents, book.getNavPoints());

        setListAdapter(adapter);

        ListView lv = getListView();
        
        lv.setTextFilterEnabled(true);
        
		// The layout must give the list a TextView as its empty view, which shows when there are
		// no nav points.
		TextView emptyView = (TextView) lv.getEmptyView();
		if (((iKitabApp)getApplication()).getArabicUi()) {
			emptyView.setText(ArabicNormalizer.normalize(getString(R.string.no_toc_items)));
		} else {
			emptyView.setText(getString(R.string.no_toc_items_eng));
		}

        // and make it clickable
        lv.setOnItemClickListener(new TocClickListener(this));

    }

}
