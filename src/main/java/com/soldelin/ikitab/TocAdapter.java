/*
 * Draws the table-of-contents rows from navPoints, the same list that is handed to the
 * ArrayAdapter superclass, so the row count comes from the superclass and the labels come from
 * this field. Rows reuse the recycled view when the list offers one. Otherwise each row is
 * inflated from the platform's one-line layout and its text1 view is filled.
 */
package com.soldelin.ikitab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.arabic.text.ArabicNormalizer;
import com.soldelin.sdl.epub.NavPoint;

/**
 * One row per table-of-contents entry, showing its label.
 */
class TocAdapter extends ArrayAdapter{
	ArrayList navPoints;
	final TOCActivity activity;

	public TocAdapter(TOCActivity a, Context context, int textViewResourceId, ArrayList nps){
		super(context, textViewResourceId, nps);
		activity = a;
		this.navPoints = nps;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A new row is inflated only when no recycled view is passed in.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(android.R.layout.simple_list_item_1, null);
		}
		NavPoint np = (NavPoint) navPoints.get(position);
		TextView tv = (TextView) v.findViewById(android.R.id.text1);
		// The label is passed through ArabicNormalizer before display, as the search screens do.
		tv.setText(ArabicNormalizer.normalize(np.getLabel()));
		return v;
	}
}
