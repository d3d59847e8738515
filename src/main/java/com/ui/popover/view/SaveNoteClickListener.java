/*
 * Saves a new note and closes the popover. It reads editText1, opens a NotesDatabase and inserts a
 * row built from the text, the popover's height, originX, originY, width, a 0 and the current
 * time. It then closes the database and dismisses the popover.
 */
package com.ui.popover.view;

import android.view.View;
import android.widget.EditText;

import com.soldelin.ikitab.NotesDatabase;
import com.soldelin.ikitab.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class SaveNoteClickListener implements View.OnClickListener {
	final PopoverView popover;

	SaveNoteClickListener(PopoverView popover) {
		this.popover = popover;
	}

	@Override
	public void onClick(View v) {
		EditText mEditText = (EditText) popover.findViewById(R.id.editText1);
		String tet = mEditText.getText().toString();

		NotesDatabase mSimpleNotesDbAdapter = new NotesDatabase(popover.getContext());
		System.out.println("from popover class save clicked");

		mSimpleNotesDbAdapter.open();
		// A selectedIndex other than -1 appends spaces, a marker character and the index to the
		// note text; -1 leaves the text as typed.
		if (popover.selectedIndex != -1) {
			tet = tet+"                    "+" \u0635 "+popover.selectedIndex;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		Date currentDateTime = new Date(); 
		mSimpleNotesDbAdapter.insertNote(popover.height, tet, popover.originX, popover.originY,
				popover.width, 0, sdf.format(currentDateTime));
		mSimpleNotesDbAdapter.close();
		popover.dismissPopover(true);
	}
}
