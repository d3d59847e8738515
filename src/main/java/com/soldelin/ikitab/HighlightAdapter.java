/*
 * Binds a list of Highlight objects to highlight_row views, showing each content passed through
 * ArabicNormalizer.normalize and wiring each row's delete button. The items field is the same list
 * the adapter was built on. Removing from it in the delete listener therefore changes the rows
 * shown once the adapter is notified.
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

class HighlightAdapter extends ArrayAdapter{
	final HighlightsActivity activity;
	ArrayList items;


	public HighlightAdapter(HighlightsActivity a, Context context, int textViewResourceId, ArrayList objects){
		super(context, textViewResourceId, objects);
		this.activity = a;
		this.items = objects;
	}

	public View getView(int position, View convertView, ViewGroup parent) {  
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.highlight_row, null);
		}
		Highlight hl = (Highlight) this.items.get(position);
		if (hl != null) {
			TextView tv = (TextView) v.findViewById(R.id.highlight_text);
			if (tv != null){
				tv.setText(ArabicNormalizer.normalize(hl.getContent()));          
			}
			Button btn = (Button)v.findViewById(R.id.delete_highlight_btn);        
			if(btn != null){
				// Rebinding a recycled row attaches a fresh listener, so the button always targets
				// the highlight and position now shown.
				btn.setOnClickListener(new HighlightDeleteClickListener(this, hl, position));
			}
			
		}
		return v;
	}
}
