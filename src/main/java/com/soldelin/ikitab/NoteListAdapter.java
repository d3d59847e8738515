/*
 * Binds a list of Note objects to note_row views and shows each note's title after Arabic
 * normalization. Each row's delete button is wired to a NoteDeleteListener that holds this
 * adapter, the note and its position.
 */
package com.soldelin.ikitab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.arabic.text.ArabicNormalizer;

import java.util.ArrayList;

class NoteListAdapter extends ArrayAdapter{
	
	/**
	 * This is the same list object handed to the ArrayAdapter constructor, so NoteDeleteListener's
	 * removals change the rows shown once notifyDataSetChanged runs.
	 */
	ArrayList notes;
	final notesActivity activity;
	
	public NoteListAdapter(notesActivity activity, Context context,
			int textViewResourceId, ArrayList notes) {
		super(context, textViewResourceId, notes);
		this.activity = activity;
		this.notes = notes;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println("getView note ");
			View v = convertView;
			// A recycled row view is reused and a new one is inflated only when none is offered.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.note_row, null);
			}
			Note note = (Note) notes.get(position);
			if (note != null) {
				TextView noteText = (TextView) v.findViewById(R.id.note_text);
				if (noteText != null) {
					noteText.setText(ArabicNormalizer.normalize(note.getTitle()));
				}
				Button deleteNoteBtn =(Button)v.findViewById(R.id.delete_note_btn);
				if(deleteNoteBtn!=null)
				{
					// A fresh listener is set on every bind, because a recycled view may now show
					// a different note at a different position.
					deleteNoteBtn.setOnClickListener(new NoteDeleteListener(this,note,position));
				}
			}
			return v;
		}
}
