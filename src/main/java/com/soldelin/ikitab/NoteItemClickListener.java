/*
 * Handles a tap in the notes list by storing the chosen note on the application object, flagging a
 * pending jump to it, and closing the notes screen.
 */
package com.soldelin.ikitab;

import android.view.View;
import android.widget.AdapterView;

class NoteItemClickListener implements AdapterView.OnItemClickListener {
    final notesActivity activity;
    NoteItemClickListener (notesActivity a) { activity = a;}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The tapped position indexes the activity's notes list directly, so that list must match
		// the order shown.
		Note note = (Note) activity.notes.get(position);
		((iKitabApp) activity.getApplication()).setSelectedNote(note);
		((iKitabApp) activity.getApplication()).setNoteJumpPending(true);
		activity.finish();
	} 
}
