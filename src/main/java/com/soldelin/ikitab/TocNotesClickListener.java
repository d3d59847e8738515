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
		// Sets the app-wide provider from guideTable only when none exists yet, so an existing
		// provider is kept.
		if(((iKitabApp)reader.getApplication()).getProvider() == null){
			((iKitabApp)reader.getApplication()).setProvider(reader.guideTable);
		}
	
		Bundle bundle=new Bundle();
		// Passed to TOCTabLayout as the NOTE extra.
		bundle.putBoolean("NOTE", true);
		Intent openAll = new Intent(reader, TOCTabLayout.class);
		openAll.putExtras(bundle);
		reader.startActivityForResult(openAll, 0);
	}
}
