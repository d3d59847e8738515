package com.soldelin.ikitab;

import android.view.View;
import android.widget.AdapterView;

class HighlightItemClickListener implements AdapterView.OnItemClickListener {
	final HighlightsActivity activity;

	HighlightItemClickListener(HighlightsActivity a){
		this.activity = a;
	}

	/**
	 * Stores the tapped highlight in the app, marks a highlight jump pending and closes the list.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Highlight hl = (Highlight) activity.highlights.get(position);
		((iKitabApp)activity.getApplication()).setSelectedHighlight(hl);
		((iKitabApp)activity.getApplication()).setHighlightJumpPending(true);
		activity.finish();
	}
}
