/*
 * Opens the create_note popover over the reader for the page shown in BookReader.webView. When
 * reader.noteOnPage is set, it first searches the book's notes for a live note on the current page
 * and spine, and passes that note's text and id to the popover's editor. Otherwise it adds a save
 * button, fed with the page position, font size, book id, real page and the app's Arabic UI
 * setting. Both paths size and anchor the popover the same way, from the screen size class and the
 * centre of the web view's parent.
 */
package com.soldelin.ikitab;

import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.ui.popover.view.PopoverView;

class NoteButtonClickListener  implements View.OnClickListener{
	final BookReader reader;

	NoteButtonClickListener(final BookReader reader) {
		this.reader= reader;
	}
	/**
	 * Both branches open the create_note popover. reader.noteOnPage only decides whether an existing
	 * note is loaded into it, and it is true after either branch.
	 */
	public void onClick(final View v) {
		System.out.println("setOnClickListener////// button clicked: " + reader.noteOnPage);

		if (reader.noteOnPage) {

			reader.noteButton.setBackgroundDrawable(reader.getResources().getDrawable(R.drawable.black_note));

			NotesDatabase notesDb = new NotesDatabase(BookReader.appContext);

			notesDb.open();
			String note_cont = "";
			int id = -1;
			// Scans the book's notes and stops at the live one on the current page and spine. With no
			// match, id and note_cont are reset to their initial values. With no rows, they keep their
			// initial values.
			Cursor notesCur = notesDb.queryNotesForBook(BookReader.bookSession.getId().intValue());
			if (notesCur.getCount() > 0) {
				notesCur.moveToFirst();
				do {
					System.out.println("mcur hasnext");
					// id and note_cont are overwritten for every row before the match test, so
					// after a break they hold the matching row's values.
					id = (int)notesCur.getLong(notesCur.getColumnIndex("_id"));
					int book = (int)notesCur.getLong(notesCur.getColumnIndex("book_id"));
					note_cont		= notesCur.getString(notesCur.getColumnIndex("note_content"));
					int spineIndex		= (int)notesCur.getLong(notesCur.getColumnIndex("spine_index"));
					int pageNumber = (int)notesCur.getLong(notesCur.getColumnIndex("page_number"));
					int font = (int)notesCur.getLong(notesCur.getColumnIndex("font"));

					if(pageNumber == BookReader.webView.getCurrentPage() && spineIndex == BookReader.webView.getCurrentSpineIndex()
							&& notesCur.getInt(notesCur.getColumnIndex("is_deleted")) == 0){
						break;
					}
				} while (notesCur.moveToNext());
				// A break leaves the cursor on the matching row, so isAfterLast is true only when
				// the scan ran past the last row without a match.
				if (notesCur.isAfterLast()) { id = -1; note_cont = ""; }

			}
			notesCur.close();
			notesDb.close();

			reader.noteOnPage = true;
			reader.noteButton.setBackgroundDrawable(reader.getResources().getDrawable(R.drawable.notes_colored));

			PopoverView noteView = new PopoverView(BookReader.appContext, R.layout.create_note);
			noteView.setDelegate(BookReader.webView);

			// width and height are only printed. The placement comes from frame.
			Display display = reader.getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			Rect anchor = null;
			System.out.println("nothing at all");

			ViewGroup vg = (ViewGroup) BookReader.webView.getParent();
			// showFromRect takes the anchor in screen coordinates: a point placed from the centre
			// of the web view's parent on screen.
			Rect frame = PopoverView.getScreenRect(vg);

			System.out.println("width: " + width);
			System.out.println("height: " + height);

			Configuration config = reader.getResources().getConfiguration();
			int size = 0;
			try {
			    // Reads Configuration.screenLayout by reflection. If that fails, the value falls
			    // back to SCREENLAYOUT_SIZE_SMALL, which lands in the final else branch below.
			    Class configClass = config.getClass();
			    size = configClass.getDeclaredField("screenLayout").getInt(config);
			} catch (Exception ignored) {
			    // we assume the field was not found and the size should be the smallest
			    size = Configuration.SCREENLAYOUT_SIZE_SMALL;
				}
			// The mask keeps only the size class bits, so a normal screen yields
			// SCREENLAYOUT_SIZE_NORMAL whatever its other layout bits are.
			int screenType = size & Configuration.SCREENLAYOUT_SIZE_MASK;
			System.out.println("screenType: " + screenType);
		    // check the screen size (large, small, normal)
				if (screenType == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
					System.out.println("SCREENLAYOUT_SIZE_NORMAL: ");
					int marginTop = 50;
					int marginLeft = 50;
					noteView.setContentSizeForViewInPopover(new Point(500, 570));
			    	// Both corners are the same point, so the anchor is a zero-size rectangle at
			    	// that position.
			    	anchor = new Rect(frame.centerX() - marginLeft, frame.centerY() + marginTop, frame.centerX() - marginLeft, frame.centerY() + marginTop);
			    	System.out.println("is small");
				}
				else if (screenType == Configuration.SCREENLAYOUT_SIZE_LARGE) {
					System.out.println("SCREENLAYOUT_SIZE_LARGE: ");
					int marginTop = 135;
					int marginLeft = 150;
					noteView.setContentSizeForViewInPopover(new Point(300, 270));
			    	anchor = new Rect(frame.centerX() + marginLeft, frame.centerY() + marginTop, frame.centerX() + marginLeft, frame.centerY() + marginTop);
			    	System.out.println("is big");
				}
				else if (screenType == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
					System.out.println("SCREENLAYOUT_SIZE_XLARGE: ");
					int marginTop = 135;
					int marginLeft = 150;
					noteView.setContentSizeForViewInPopover(new Point(300, 270));
			    	anchor = new Rect(frame.centerX() + marginLeft, frame.centerY() + marginTop, frame.centerX() + marginLeft, frame.centerY() + marginTop);
			    	System.out.println("is big");
				}
				else {
					System.out.println("SCREENLAYOUT_SIZE_MASK: ");
					int marginTop = 135;
					int marginLeft = 150;
					noteView.setContentSizeForViewInPopover(new Point(300, 270));
			    	anchor = new Rect(frame.centerX() + marginLeft, frame.centerY() + marginTop, frame.centerX() + marginLeft, frame.centerY() + marginTop);
			    	System.out.println("is big");
				}

			// With no live note on this page, id is -1 and note_cont is empty, and the editor
			// receives those defaults.
			noteView.addNoteEditor(BookReader.webView.getCurrentSpineIndex(),
					BookReader.webView.getCurrentPage(), 
					reader.fontSize.intValue(), 
					BookReader.bookSession.getId().intValue(), note_cont, id);


			noteView.showFromRect(vg, anchor, 2, true);

		} else {

			// noteOnPage is set before any note exists, so the next click takes the first branch
			// and searches the database.
			reader.noteOnPage = true;

			PopoverView noteView = new PopoverView(BookReader.appContext, R.layout.create_note);
			noteView.setDelegate(BookReader.webView);

			Display display = reader.getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			Rect anchor = null;

			ViewGroup vg = (ViewGroup) BookReader.webView.getParent();
			Rect frame = PopoverView.getScreenRect(vg);

			System.out.println("width: " + width);
			System.out.println("height: " + height);

			Configuration config = reader.getResources().getConfiguration();
			int size = 0;
			try {
			    Class configClass = config.getClass();
			    size = configClass.getDeclaredField("screenLayout").getInt(config);
			} catch (Exception ignored) {
			    // we assume the field was not found and the size should be the smallest
			    size = Configuration.SCREENLAYOUT_SIZE_SMALL;
				}
			int screenType = size & Configuration.SCREENLAYOUT_SIZE_MASK;
			System.out.println("screenType: " + screenType);
			// check the screen size (large, small, normal)
				if (screenType == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
					System.out.println("SCREENLAYOUT_SIZE_NORMAL: ");
					int marginTop = 50;
					int marginLeft = 50;
					noteView.setContentSizeForViewInPopover(new Point(500, 570));
			    	anchor = new Rect(frame.centerX() - marginLeft, frame.centerY() + marginTop, frame.centerX() - marginLeft, frame.centerY() + marginTop);
			    	System.out.println("is small");
				}
				else if (screenType == Configuration.SCREENLAYOUT_SIZE_LARGE) {
					System.out.println("SCREENLAYOUT_SIZE_LARGE: ");
					int marginTop = 135;
					int marginLeft = 150;
					noteView.setContentSizeForViewInPopover(new Point(300, 270));
			    	anchor = new Rect(frame.centerX() + marginLeft, frame.centerY() + marginTop, frame.centerX() + marginLeft, frame.centerY() + marginTop);
			    	System.out.println("is big");
				}
				else if (screenType == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
					System.out.println("SCREENLAYOUT_SIZE_XLARGE: ");
					int marginTop = 135;
					int marginLeft = 150;
					noteView.setContentSizeForViewInPopover(new Point(300, 270));
			    	anchor = new Rect(frame.centerX() + marginLeft, frame.centerY() + marginTop, frame.centerX() + marginLeft, frame.centerY() + marginTop);
			    	System.out.println("is big");
				}
				else {
					System.out.println("SCREENLAYOUT_SIZE_MASK: ");
					int marginTop = 135;
					int marginLeft = 150;
					noteView.setContentSizeForViewInPopover(new Point(300, 270));
			    	anchor = new Rect(frame.centerX() + marginLeft, frame.centerY() + marginTop, frame.centerX() + marginLeft, frame.centerY() + marginTop);
			    	System.out.println("is big");
				}

			// Unlike the editor path, this path also passes reader.curRealPage and the app's
			// Arabic UI setting.
			noteView.addSaveButton(BookReader.webView.getCurrentSpineIndex(),
					BookReader.webView.getCurrentPage(), 
					reader.fontSize.intValue(), 
					BookReader.bookSession.getId().intValue(), reader.curRealPage, ((iKitabApp)reader.getApplication()).getArabicUi());


			noteView.showFromRect(vg, anchor, 2, true);
		}
	}
}
