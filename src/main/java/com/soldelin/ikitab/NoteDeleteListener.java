/*
 * Handles a tap on a note's delete button. It replaces the note's database row with a copy marked
 * is_deleted 1 and stamped with the current time. It then drops the note from the adapter's list
 * and redraws the list.
 */
package com.soldelin.ikitab;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

class NoteDeleteListener implements View.OnClickListener  {
	
	final NoteListAdapter adapter;

	NoteDeleteListener(NoteListAdapter adapter, Note note, int position) {
		this.adapter = adapter;
		this.note = note;
		this.position = position;
	}

	private final Note note;
	private final int position;

	public void onClick(View v) {
		NotesDatabase notesDb = 
			new NotesDatabase(adapter.activity.context);
		notesDb.open();
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The replacement row gets a new _id from the autoincrement key, because the insertNote
		// overload without an id is used.
		notesDb.deleteNote(note.getId());
		Date date = new Date();
		int spineIndex = note.getLastPageAccessed();
		int pageNo = note.getLastChapAccessed();
		int font = note.getIsResume();
		// re-insert the note flagged as deleted
		notesDb.insertNote(note.getIdAutoSub(), note.getTitle(),
				spineIndex,
				pageNo, 
				font,1,
				formatDate.format(date));
		notesDb.close();
		note.setUrl(formatDate.format(date));
		
		adapter.notes.remove(position);
		adapter.activity.adapter.notifyDataSetChanged();
		if(adapter.activity.delegate != null)
			adapter.activity.delegate.refresh();
	}
	
}
