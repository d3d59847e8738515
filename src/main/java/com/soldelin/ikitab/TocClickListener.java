package com.soldelin.ikitab;

import android.view.View;
import android.widget.AdapterView;

import com.soldelin.sdl.epub.NavPoint;

class TocClickListener implements AdapterView.OnItemClickListener {

	final TOCActivity activity;

	TocClickListener(TOCActivity activity){
		this.activity = activity;
	}

	/**
	 * Hands the tapped entry to the reader, which opens its chapter on resume, and closes the list.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		NavPoint navPoint = (NavPoint) parent.getItemAtPosition(position);
		((iKitabApp)activity.getApplication()).setSelectedNavPoint(navPoint);
		((iKitabApp)activity.getApplication()).setTocJumpPending(true);
		activity.finish();
	}
}
