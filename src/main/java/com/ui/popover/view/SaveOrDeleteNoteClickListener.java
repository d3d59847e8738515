/*
 * Applies an edit to the note identified by popover.noteId, then dismisses the popover in every
 * case. An empty searchText deletes the note. Text that differs from noteText deletes the row and
 * inserts a new one with the current time, and unchanged text writes nothing.
 */
package com.ui.popover.view;

import android.view.View;

import com.soldelin.ikitab.NotesDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

class SaveOrDeleteNoteClickListener implements View.OnClickListener {
	final PopoverView popover;

	SaveOrDeleteNoteClickListener(PopoverView popover) {
		this.popover = popover;
	}

	@Override
	public void onClick(View v) {
		if (popover.searchText.equals("")) {

			NotesDatabase mSimpleNotesDbAdapter = new NotesDatabase(popover.getContext());
			mSimpleNotesDbAdapter.open();
			mSimpleNotesDbAdapter.deleteNote((long) popover.noteId);
			mSimpleNotesDbAdapter.close();
		} else if (!popover.searchText.equals(popover.noteText)) {
			NotesDatabase mSimpleNotesDbAdapter = new NotesDatabase(popover.getContext());
			System.out.println("from popover class save clicked");
			mSimpleNotesDbAdapter.open();
			mSimpleNotesDbAdapter.deleteNote((long) popover.noteId);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date currentDateTime = new Date();

			// The arguments follow the same order SaveNoteClickListener uses, with height first.
			mSimpleNotesDbAdapter.insertNote(popover.height, popover.searchText,
					popover.originX, popover.originY, popover.width, 0,
					sdf.format(currentDateTime));
			mSimpleNotesDbAdapter.close();

		}
		popover.dismissPopover(true);
	}
}
