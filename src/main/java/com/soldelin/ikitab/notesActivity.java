/*
 * Shows the notes of the app's selected book as a list. onCreate sets a title in Arabic or English
 * according to the app's UI-language flag, then reads every note row for the book id from
 * NotesDatabase. It keeps rows whose is_deleted is 0 as Note objects and closes the cursor and
 * database before binding the list to a NoteListAdapter. The list's empty view gets a no-notes
 * message in the same language, and item clicks go to NoteItemClickListener.
 */
package com.soldelin.ikitab;

import android.app.ListActivity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.arabic.text.ArabicNormalizer;

import java.util.ArrayList;

public class notesActivity extends ListActivity{
    
    ArrayList notes;
    Context context;
    NoteListAdapter adapter;
    public Refreshable delegate;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("notesActivity");
        super.onCreate(savedInstanceState);    
        System.out.println("onCreate notes Activity");
        // requestWindowFeature has to come before setContentView, or the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notes_layout);
        
        context=this;
                
        TextView tv = (TextView) findViewById(R.id.notes_ttl);
        if(((iKitabApp)this.getApplication()).getArabicUi()){
            tv.setText(ArabicNormalizer.normalize(this.getString(R.string.notes_title)));
        }
        else{
            tv.setText(this.getString(R.string.notes_title_eng));
        }
        tv.setTextSize(26);
        
        notes = new ArrayList();
        NotesDatabase noteDb=new  NotesDatabase(this);
        noteDb.open();
        System.out.println("notesDBAdapter");
        Integer book_ID=((iKitabApp)this.getApplication()).getSelectedBook().getId();
        Cursor noteCursor = noteDb.queryNotesForBook(book_ID);
        int numberOfNotes = noteCursor.getCount();
        // The loop runs getCount times from the first row, so a book with no notes skips it
        // entirely. With three rows, rows 0, 1 and 2 are read, and the last moveToNext leaves the
        // cursor past the end.
        noteCursor.moveToFirst();
        System.out.println("noteCursor");
        
        int id;
        String content;
        Integer spine_index;
        Integer page_numb;
        Integer font;
        int is_deleted;
        String date_modified;
        Note note;
        
        for(int i=0;i<numberOfNotes;i++){
            id = noteCursor.getInt(noteCursor.getColumnIndex("_id"));
            content=noteCursor.getString(noteCursor.getColumnIndex("note_content"));
            spine_index = noteCursor.getInt(noteCursor.getColumnIndex("spine_index"));
            page_numb = noteCursor.getInt(noteCursor.getColumnIndex("page_number"));
            font= noteCursor.getInt(noteCursor.getColumnIndex("font"));
            is_deleted= noteCursor.getInt(noteCursor.getColumnIndex("is_deleted"));
            date_modified=noteCursor.getString(noteCursor.getColumnIndex("date_modified"));
            note = new Note(id,book_ID,content,spine_index,page_numb,font,is_deleted,date_modified);
            // Soft-deleted rows are still read but are dropped here, so the list shows only rows
            // whose is_deleted is 0.
            if(is_deleted==0){
                notes.add(note);                
            }
            noteCursor.moveToNext(); 

        }

        noteCursor.close();  
        noteDb.close();
        
        // populate Note list
        System.out.println("adapter.close()");
        adapter = new NoteListAdapter(this,this, R.layout.notes_layout, notes);
        setListAdapter(adapter);
        
        final ListView lv = getListView();
        lv.setTextFilterEnabled(true);
        System.out.println("ListView");
        // ListActivity uses the layout's view with id android.R.id.empty as the empty view, shown
        // when the notes list is empty; the cast requires that view to be a TextView.
        TextView tvv=(TextView)lv.getEmptyView();

        if(((iKitabApp)this.getApplication()).getArabicUi()){
            tvv.setText(ArabicNormalizer.normalize(this.getString(R.string.no_notes)));
        }else{
            tvv.setText(this.getString(R.string.no_notes_eng));
        }
        System.out.println("TextView");
        
        lv.setOnItemClickListener(new NoteItemClickListener(this));
        
        
    }
}
