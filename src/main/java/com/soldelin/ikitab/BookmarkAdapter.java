/*
 * Binds a list of Bookmark objects to bookmark_row views, showing each title passed through
 * ArabicNormalizer.normalize and wiring each row's delete button. The list given to the
 * constructor is both the adapter's backing list and the bookmarks field. Because of that, the
 * delete listener's removal from that field changes the rows shown once the adapter is notified.
 */
package com.soldelin.ikitab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import com.arabic.text.ArabicNormalizer;

class BookmarkAdapter extends ArrayAdapter{
	ArrayList bookmarks;
	final BookmarksActivity activity;

	public BookmarkAdapter(BookmarksActivity a, Context context, int textViewResourceId, ArrayList bms){
		super(context, textViewResourceId, bms);
		activity = a;
		this.bookmarks = bms;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.bookmark_row, null);
		}
		Bookmark bm = (Bookmark) bookmarks.get(position);
		if (bm != null) {
			TextView tv = (TextView) v.findViewById(R.id.bm_text);
			if (tv != null){
				tv.setText(ArabicNormalizer.normalize(bm.getTitle()));
			}
			Button btn = (Button)v.findViewById(R.id.delete_bm_btn);        
			if(btn != null){
				// A new listener is attached on every bind, so a recycled row's button always
				// targets the bookmark and position it now shows.
				btn.setOnClickListener(new BookmarkDeleteClickListener(this, bm, position));
			}
		}
		return v;
	}
}
