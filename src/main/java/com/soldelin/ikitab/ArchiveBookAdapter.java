package com.soldelin.ikitab;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Adapter over a screen's list of archived books; the screens notify it when the list changes.
 */
public class ArchiveBookAdapter extends ArrayAdapter<Book> {
	public ArchiveBookAdapter(Context context, int resource, List<Book> books) {
		super(context, resource, books);
	}
}
