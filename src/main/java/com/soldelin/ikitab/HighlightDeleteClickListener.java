/*
 * Handles a highlight row's delete button. The row with the highlight's id is deleted, then a copy
 * is inserted under a new autoincrement id with is_deleted 1 and the current time in
 * date_modified, so the deletion remains recorded in the table. The list entry at the stored
 * position is then removed and the activity's adapter is notified to redraw.
 */
package com.soldelin.ikitab;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

class HighlightDeleteClickListener implements View.OnClickListener {
	final HighlightAdapter adapter;
	private final Highlight highlight;
	private final int position;

	HighlightDeleteClickListener(HighlightAdapter a, Highlight h, int position){
		this.adapter = a;
		this.highlight = h;
		this.position = position;
	}

	public void onClick(View v) {
		HighlightDatabase hdb = new HighlightDatabase(adapter.activity.context);
		hdb.open();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		hdb.deleteHighlight(this.highlight.getId());
		java.util.Date nd = new Date();
		hdb.insertHighlight(this.highlight.getBookId(), this.highlight.getContent(), this.highlight.getNodeNum(), this.highlight.getColor(), this.highlight.getSpineIndex(), this.highlight.getPageNumber(), 1, sdf.format(nd));
		hdb.close();
		adapter.items.remove(this.position);
		adapter.activity.adapter.notifyDataSetChanged();
	}

}
