package com.soldelin.ikitab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TocNotesClickListener implements View.OnClickListener {
	final BookReader reader;
	
	TocNotesClickListener(final BookReader reader) {
		this.reader =  reader;
	}

	public void onClick(final View v) {
		// Sets the app-wide table of contents from guideTable only when none exists yet, so an
		// existing one is kept.
		if(((iKitabApp)reader.getApplication()).getTableOfContents() == null){
			((iKitabApp)reader.getApplication()).setTableOfContents(reader.guideTable);
		}
	
		Bundle bundle=new Bundle();
		// Passed to TOCTabLayout as the NOTE extra.
		bundle.putBoolean("NOTE", true);
		Intent openAll = new Intent(reader, TOCTabLayout.class);
		openAll.putExtras(bundle);
		reader.startActivityForResult(openAll, 0);
	}
}
