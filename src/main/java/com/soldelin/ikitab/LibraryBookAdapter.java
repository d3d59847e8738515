package com.soldelin.ikitab;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Adapter over a screen's list of cover pictures; the screens notify it when the list changes.
 */
public class LibraryBookAdapter extends ArrayAdapter<BookPicture> {
	public LibraryBookAdapter(Context context, int resource, List<BookPicture> pictures) {
		super(context, resource, pictures);
	}
}
