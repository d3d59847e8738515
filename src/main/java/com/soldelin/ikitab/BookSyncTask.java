/*
 * Fetches a book's bookmarks, notes and highlights from a SOAP service and stores any records the
 * device does not have yet. run calls the client, reads the response text and cuts it into three
 * sections by marker strings, in the order bookmarks, notes, highlights. A section is skipped when
 * the response holds its "empty" marker. Inside a section, records are split apart and each is
 * read as a fixed sequence of "string=value;" fields. Bookmarks and notes are checked against, and
 * appended to, the lists reached through BookReader and then written to their databases, while
 * highlights are checked against and written to HighlightDatabase only. Network, SOAP and XML
 * failures are reported by posting a runnable to BookReader.webView.
 */
package com.soldelin.ikitab;

import android.database.Cursor;

import com.e.pw.SoapClient2;

import java.io.IOException;
import java.net.UnknownHostException;

// task to make server request, and process response as a background process
class BookSyncTask implements Runnable {
	/**
	 * Used once per run: call() makes the request and getResponse() then returns the text parsed
	 * below, so the two calls must stay in that order.
	 */
	private final SoapClient2 soapClient;
	/**
	 * Its bookmarks list serves both as the duplicate check and as the place new bookmarks are
	 * appended; notes, the session, the context and the view are reached through BookReader's
	 * static members instead.
	 */
	final BookReader bookReader;
	
	// constructor
	BookSyncTask (BookReader bookReader, SoapClient2 soapClient) {
		this.bookReader = bookReader;
		this.soapClient = soapClient;
	}
	// overriding the run method: contains the body of the process to be running in background
	@Override
	public void run () {
		String responseMessage;
		try {
			// Each record is written as soon as it is read, so records stored before a later parse
			// failure stay stored. Only the four exception types caught below are handled; a
			// NumberFormatException or StringIndexOutOfBoundsException from the parsing leaves
			// run.
			soapClient.call();
			responseMessage = soapClient.getResponse();
			System.out.println("responseMessage sync "+responseMessage);
			//each property starts with "string=" and ends with ";"
			//in between there are the actual value of that property
			if (!responseMessage.contains("emptybookmark")) {
				// The bookmark block runs from three characters past the first "bookmark" to the
				// notes' marker ("string=note;" or "string=emptynote;"). So bookmarks must come
				// before notes. If neither marker is there, substring throws
				// StringIndexOutOfBoundsException, and no catch below handles it.
				String bookmarkInfo = responseMessage.substring(responseMessage.indexOf("bookmark")+3, Math.max(responseMessage.indexOf("string=note;"), responseMessage.indexOf("string=emptynote;")));
				System.out.println("bookmarkInfo"+bookmarkInfo);
				// split drops trailing empty strings, so a length of 0 means the block held
				// nothing but separator text. Given
				// "kmark;string=T;...string=bookmark;string=U;...", it yields two records. The
				// first still carries the "kmark;" left by the +3 start, which the first "string="
				// search skips over.
				String[] bookmarksFound = bookmarkInfo.split("string=bookmark;");
				boolean add = false;
				int bookmarkId = 0;
				// Both branches read the same seven fields in the same order: title, spine, page,
				// device, id, isDel and lastMod.
				if (bookmarksFound.length==0){
					System.out.println("length is 0");
					// Each step jumps seven characters past the next "string=" and then takes the
					// value up to the following ";". Given "string=T;string=3;", this leaves
					// "T;string=3;" and the title "T". A value that itself contains ";" or
					// "string=" shifts every later field.
					String str=bookmarkInfo.substring(bookmarkInfo.indexOf("string=")+7);	
					System.out.println("str: "+str);
					String bookmarkTitle=str.substring(0,str.indexOf(";"));
					System.out.println("bookmarkTitle: "+bookmarkTitle);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					// parseInt throws NumberFormatException on a non-numeric value, and nothing in
					// run catches it.
					int spine=Integer.parseInt(str.substring(0,str.indexOf(";")));
					System.out.println("spine: "+spine);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					int page=Integer.parseInt(str.substring(0,str.indexOf(";")));
					System.out.println("page: "+page);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					String device=str.substring(0,str.indexOf(";"));
					System.out.println("device: "+device);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					// The id value's first six characters are dropped before parsing, so
					// "abcdef42" gives 42. A value shorter than six characters makes substring
					// throw.
					bookmarkId=Integer.parseInt(str.substring(6,str.indexOf(";")));
					System.out.println("bookmarkId: "+bookmarkId);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					int isDel=Integer.parseInt(str.substring(0,str.indexOf(";")));
					System.out.println("isDel: "+isDel);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					String lastMod=str.substring(0,str.indexOf(";"));
					System.out.println("lastMod: "+lastMod);
					add=true;
					// Linear scan by id. A bookmark whose id is already in the list is neither
					// appended nor inserted again, which keeps repeated syncs from duplicating
					// entries.
					for (int i = 0; i < bookReader.bookmarks.size(); i++) {
						if (bookReader.bookmarks.get(i).getId() == bookmarkId) {
							add = false;
							System.out.print("not added");
							break;
						}
					}
					if (add) {
						// The book id comes from the current session, not from the response.
						Bookmark b=new Bookmark(bookmarkId, BookReader.bookSession.getId(), bookmarkTitle, spine, page, isDel, lastMod);
						bookReader.bookmarks.add(b);
						System.out.print("added");
						// A new database helper is opened and closed for every bookmark that is
						// added.
						BookmarkDatabase save=new BookmarkDatabase(BookReader.appContext);
						System.out.println("from popover class save clicked");
						save.open();
						// The row keeps the service's id, which the check above and the next
						// reader open (which fills the list from the table) compare with.
						save.insertBookmark(bookmarkId,BookReader.bookSession.getId(),bookmarkTitle,spine,page,isDel,lastMod);
						save.close();
					}
				} else {
					System.out.println("length greater than 0");
					// Each split element is parsed as one complete bookmark record and checked for
					// duplicates on its own.
					for (int j = 0; j < bookmarksFound.length; j++) {
						String currentString=bookmarksFound[j];
						System.out.println("currentString: "+currentString);
						String str=currentString.substring(currentString.indexOf("string=")+7);	
						System.out.println("str: "+str);
						String bookmarkTitle=str.substring(0,str.indexOf(";"));
						System.out.println("bookmarkTitle: "+bookmarkTitle);
						str=str.substring(str.indexOf("string=")+7);	
						System.out.println("str: "+str);
						int spine=Integer.parseInt(str.substring(0,str.indexOf(";")));
						System.out.println("spine: "+spine);
						str=str.substring(str.indexOf("string=")+7);	
						System.out.println("str: "+str);
						int page=Integer.parseInt(str.substring(0,str.indexOf(";")));
						System.out.println("page: "+page);
						str=str.substring(str.indexOf("string=")+7);	
						System.out.println("str: "+str);
						String device=str.substring(0,str.indexOf(";"));
						System.out.println("device: "+device);
						str=str.substring(str.indexOf("string=")+7);	
						System.out.println("str: "+str);
						// Applies the same six-character skip as the single-record branch.
						bookmarkId=Integer.parseInt(str.substring(6,str.indexOf(";")));
						System.out.println("bookmarkId: "+bookmarkId);
						str=str.substring(str.indexOf("string=")+7);	
						System.out.println("str: "+str);
						int isDel=Integer.parseInt(str.substring(0,str.indexOf(";")));
						System.out.println("isDel: "+isDel);
						str=str.substring(str.indexOf("string=")+7);	
						System.out.println("str: "+str);
						String lastMod=str.substring(0,str.indexOf(";"));
						System.out.println("lastMod: "+lastMod);
						add=true;
						for (int i = 0; i < bookReader.bookmarks.size(); i++) {
							if (bookReader.bookmarks.get(i).getId() == bookmarkId) {
								add = false;
								System.out.print("not added");
								break;
							}
						}
						if (add) {
							Bookmark b=new Bookmark(bookmarkId, BookReader.bookSession.getId(), bookmarkTitle, spine, page, isDel, lastMod);
							bookReader.bookmarks.add(b);
							BookmarkDatabase save=new BookmarkDatabase(BookReader.appContext);
							System.out.println("from popover class save clicked");
							save.open();
							save.insertBookmark(bookmarkId,BookReader.bookSession.getId(),bookmarkTitle,spine,page,isDel,lastMod);
							save.close();
							System.out.print("added");
						}
					}
				}
			}
			// The same contains rule applies here: "emptynote" anywhere in the response skips the
			// notes.
			if (!responseMessage.contains("emptynote")) {
				// The note block runs from the first "string=note;" up to the highlights' marker
				// ("string=highlight;" or "string=emptyhighlight;"). So notes must sit between
				// bookmarks and highlights, and both markers must be present or substring throws.
				String noteInfo = responseMessage.substring(responseMessage.indexOf("string=note;"), Math.max(responseMessage.indexOf("string=highlight;"), responseMessage.indexOf("string=emptyhighlight;")));
				System.out.println("noteInfo"+noteInfo);
				// The block begins with the separator, so at least one note yields two or more
				// elements and goes to the loop below.
				String[] notesFound = noteInfo.split("string=note;");
				boolean add =false;
				// Notes are read as content, spine, font, page, device, id, isDel and lastMod,
				// which is one field more than bookmarks have.
				if (notesFound.length == 1) {
					String str=noteInfo.substring(noteInfo.indexOf("string="));	
					System.out.println("str: "+str);
					String note_content=str.substring(0,str.indexOf(";"));
					System.out.println("note_content: "+note_content);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					int spine=Integer.parseInt(str.substring(0,str.indexOf(";")));
					System.out.println("spine: "+spine);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					int font=Integer.parseInt(str.substring(0,str.indexOf(";")));
					System.out.println("font: "+font);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					int page=Integer.parseInt(str.substring(0,str.indexOf(";")));
					System.out.println("page: "+page);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					String device=str.substring(0,str.indexOf(";"));
					System.out.println("device: "+device);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					// Same six-character skip before the number as for bookmark ids.
					int noteid=Integer.parseInt(str.substring(6,str.indexOf(";")));
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					int isDel=Integer.parseInt(str.substring(0,str.indexOf(";")));
					System.out.println("isDel: "+isDel);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					String lastMod=str.substring(0,str.indexOf(";"));
					System.out.println("lastMod: "+lastMod);
					add=true;
					int id=noteid;
					// The notes list is a static member of BookReader, unlike the bookmarks list
					// held by this task's reader.
					for (int i = 0; i < BookReader.notes.size(); i++) {
						if (BookReader.notes.get(i).getId() == id) {
							add = false;
							break;
						}
					}
	
					if (add) {
						// The wire order is font then page, but Note and insertNote take page
						// before font, so the arguments are reordered here.
						Note n=new Note(id, BookReader.bookSession.getId(), note_content, spine, page, font, isDel, lastMod);
						BookReader.notes.add(n);
						NotesDatabase savenote=new NotesDatabase(BookReader.appContext);
						System.out.println("from popover class save clicked");
						savenote.open();
						savenote.insertNote(id,BookReader.bookSession.getId(),note_content,spine,page,font,isDel,lastMod);
						savenote.close();
					}
				} else {
					System.out.println("in the else part");
					// The block begins with the separator, so split leaves an empty first element.
					// For example, "string=note;Astring=note;B" gives ["", "A", "B"], which is why
					// records start at index 1.
					for (int i = 1; i < notesFound.length; i++) {
						String str;
						if (notesFound[i].contains("string=note;")) 
							 str = notesFound[i].replace("string=note;", "");
						else
							str=notesFound[i];
						System.out.println("str: "+str);
						// str1 advances through the fields in the same way as in the single-note
						// branch.
						String str1=str.substring(str.indexOf("string=")+7);	
						System.out.println("str1: "+str1);
						String note_content=str1.substring(0,str1.indexOf(";"));
						System.out.println("note_content: "+note_content);
						str1=str1.substring(str1.indexOf("string=")+7);	
						System.out.println("str: "+str1);
						int spine=Integer.parseInt(str1.substring(0,str1.indexOf(";")));
						System.out.println("spine: "+spine);
						str1=str1.substring(str1.indexOf("string=")+7);	
						System.out.println("str: "+str1);
						int font=Integer.parseInt(str1.substring(0,str1.indexOf(";")));
						System.out.println("font: "+font);
						str1=str1.substring(str1.indexOf("string=")+7);	
						System.out.println("str: "+str1);
						int page=Integer.parseInt(str1.substring(0,str1.indexOf(";")));
						System.out.println("page: "+page);
						str1=str1.substring(str1.indexOf("string=")+7);	
						System.out.println("str: "+str1);
						String device=str1.substring(0,str1.indexOf(";"));
						System.out.println("device: "+device);
						str1=str1.substring(str1.indexOf("string=")+7);	
						System.out.println("str: "+str1);
						int noteid=Integer.parseInt(str1.substring(6,str1.indexOf(";")));
						System.out.println("noteid: "+noteid);
						str1=str1.substring(str1.indexOf("string=")+7);	
						System.out.println("str: "+str1);
						int isDel=Integer.parseInt(str1.substring(0,str1.indexOf(";")));
						System.out.println("isDel: "+isDel);
						str1=str1.substring(str1.indexOf("string=")+7);	
						System.out.println("str: "+str1);
						String lastMod=str1.substring(0,str1.indexOf(";"));
						System.out.println("lastMod: "+lastMod);
						add=true;
						// A note whose id is already in BookReader.notes is skipped; otherwise it
						// is appended to the list and inserted into NotesDatabase.
						int id=noteid;
						for (int j = 0; j < BookReader.notes.size(); j++) {
							if (BookReader.notes.get(j).getId() == id) {
								add = false;
								break;
							}
						}
						if (add) {
							Note n=new Note(id, BookReader.bookSession.getId(), note_content, spine, page, font, isDel, lastMod);
							BookReader.notes.add(n);
							NotesDatabase savenote=new NotesDatabase(BookReader.appContext);
							System.out.println("from popover class save clicked");
							savenote.open();
							savenote.insertNote(id,BookReader.bookSession.getId(),note_content,spine,page,font,isDel,lastMod);
							savenote.close();
						}
					}
				}
			}
			// As with the other sections, "emptyhighlight" anywhere in the response skips all
			// highlights.
			if (!responseMessage.contains("emptyhighlight")) {
				// The highlight block runs from three characters past the first "string=highlight;"
				// to the end of the response, so highlights must be the last section.
				String highlightInfo = responseMessage.substring(responseMessage.indexOf("string=highlight;")+3);
				System.out.println("highlightInfo"+highlightInfo);
				// The +3 start removes "str" from the first marker, so the first record is not
				// preceded by a full separator. Given
				// "ing=highlight;string=H;...string=highlight;string=K;...", split yields two
				// records, and a length of 0 again means the block held only separators.
				String[] highlightsFound = highlightInfo.split("string=highlight;");
				boolean add = false;
				// Read in order: content, spine, color, page, nodeNum, device, then isDel and
				// lastMod.
				if (highlightsFound.length == 0) {
					System.out.println("array length equal 0 ");
					String str=highlightInfo.substring(highlightInfo.indexOf("string=")+7);	
					System.out.println("str: "+str);
					String highlightContent=str.substring(0,str.indexOf(";"));
					System.out.println("highlightContent: "+highlightContent);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					int spine=Integer.parseInt(str.substring(0,str.indexOf(";")));
					System.out.println("spine: "+spine);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					int color=Integer.parseInt(str.substring(0,str.indexOf(";")));
					System.out.println("color: "+color);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					int page=Integer.parseInt(str.substring(0,str.indexOf(";")));
					System.out.println("page: "+page);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					int nodeNum= Integer.parseInt(str.substring(0,str.indexOf(";")));
					System.out.println("nodeNum: "+nodeNum);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					String device=str.substring(0,str.indexOf(";"));
					System.out.println("device: "+device);
					// These two advances in a row pass over one field without reading it.
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					int isDel=Integer.parseInt(str.substring(0,str.indexOf(";")));
					System.out.println("isDel: "+isDel);
					str=str.substring(str.indexOf("string=")+7);	
					System.out.println("str: "+str);
					String lastMod=str.substring(0,str.indexOf(";"));
					System.out.println("lastMod: "+lastMod);
					// The id is taken from the same text as lastMod, with its first six characters
					// dropped.
					int highlightid=Integer.parseInt(str.substring(6,str.indexOf(";")));
					add=true;
					int id=highlightid;
					// Highlights have no in-memory list here, so the duplicate check queries the
					// database for the session's book. The connection is opened and closed again
					// for every record.
					HighlightDatabase database = new HighlightDatabase(
					BookReader.appContext);
					database.open();
					Cursor cursor = database.queryBookmarksByBook(BookReader.bookSession.getId());
					// The getCount guard keeps the do-while from reading a row in an empty cursor,
					// and moveToFirst is needed because a cursor starts before its first row.
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						do {
							long highlightId = cursor.getLong(cursor
							          .getColumnIndex("_id"));
							// The long _id is cast to int so it can be compared with the parsed
							// id.
							if ((int)highlightId == id) {
								add=false;
								break;
							}
						} while (cursor.moveToNext());
	               }
	               cursor.close();
	               database.close();
	               if (add) {
	            	   HighlightDatabase save= new HighlightDatabase(BookReader.appContext);
	            	   System.out.println("from popover class save clicked");
					   save.open();
					   // A highlight whose color is 8 passes the duplicate check but is never
					   // inserted.
					   if (color!=8)	
						   save.insertHighlight(id,BookReader.bookSession.getId(),highlightContent,nodeNum,
								   color,spine,page,isDel,lastMod);
					   
					   save.close();		
	               }
	               
				} else{
					// The loop starts at 0, unlike the notes loop, because the first element holds
					// a real record rather than an empty string.
					for (int i = 0; i < highlightsFound.length; i++) {	
						String str=highlightsFound[i].substring(highlightsFound[i].indexOf("string=")+7);	
						System.out.println("str: "+str);
						String highlightContent=str.substring(0,str.indexOf(";"));
						System.out.println("highlightContent: "+highlightContent);
						str=str.substring(str.indexOf("string=")+7);	
						System.out.println("str: "+str);
						int spine=Integer.parseInt(str.substring(0,str.indexOf(";")));
						System.out.println("spine: "+spine);
						str=str.substring(str.indexOf("string=")+7);	
						System.out.println("str: "+str);
						int color=Integer.parseInt(str.substring(0,str.indexOf(";")));
						System.out.println("color: "+color);
						str=str.substring(str.indexOf("string=")+7);	
						System.out.println("str: "+str);
						int page=Integer.parseInt(str.substring(0,str.indexOf(";")));
						System.out.println("page: "+page);
						str=str.substring(str.indexOf("string=")+7);	
						System.out.println("str: "+str);
						int nodeNum= Integer.parseInt(str.substring(0,str.indexOf(";")));
						System.out.println("nodeNum: "+nodeNum);
						str=str.substring(str.indexOf("string=")+7);	
						System.out.println("str: "+str);
						String device=str.substring(0,str.indexOf(";"));
						System.out.println("device: "+device);
						str=str.substring(str.indexOf("string=")+7);	
						System.out.println("str: "+str);
						// In this branch the id is read right after device, with the same
						// six-character skip.
						int highlightid=Integer.parseInt(str.substring(6,str.indexOf(";")));
						str=str.substring(str.indexOf("string=")+7);	
						System.out.println("str: "+str);
						int isDel=Integer.parseInt(str.substring(0,str.indexOf(";")));
						System.out.println("isDel: "+isDel);
						str=str.substring(str.indexOf("string=")+7);	
						System.out.println("str: "+str);
						String lastMod=str.substring(0,str.indexOf(";"));
						System.out.println("lastMod: "+lastMod);
						add=true;
						int id=highlightid;
						HighlightDatabase database = new HighlightDatabase(
						BookReader.appContext);
						database.open();
						// The database is queried again for every record, so highlights stored
						// earlier in this loop are seen by later checks.
						Cursor cursor = database.queryBookmarksByBook(BookReader.bookSession.getId());
						if (cursor.getCount() > 0) {
							cursor.moveToFirst();
							do {
								long highlightId = cursor.getLong(cursor
									          .getColumnIndex("_id"));
								if ((int)highlightId == id) {
									add=false;
									break;
								}
							} while (cursor.moveToNext());
	                    }
	                    cursor.close();
	                    database.close();
	                    // The highlight is written only to the database; nothing is added to a
	                    // list held by the reader.
	                    if (add) {
	                    	HighlightDatabase save= new HighlightDatabase(BookReader.appContext);
	                    	System.out.println("from popover class save clicked");
	         									
	                    	save.open();
	                    	if (color!=8)	
	                    		save.insertHighlight(id,BookReader.bookSession.getId(),highlightContent,nodeNum,
	                    			color,spine,page,isDel,lastMod);
	                    	save.close();		
	                    }
	               }
				}
			}
			// Reached only if all three sections parse without throwing.
			System.out.println("responseMessage: " + responseMessage);
		} catch (UnknownHostException e) {
			// This catch must come before IOException because UnknownHostException is a subclass
			// of it, and Java rejects the reverse order. View.post queues the runnable on the
			// view's UI thread instead of running it on this thread.
			System.out.println("UnknownHostException");
			BookReader.webView.post(
					new EmptyRunnable(this));
		} catch (org.ksoap2.SoapFault e) {
			// Each failure type posts its own runnable class, and each is given this task.
			System.out.println("SoapFault");
			BookReader.webView.post(
					new NoOpRunnable(this));
			e.printStackTrace();
		} catch (org.xmlpull.v1.XmlPullParserException e) {
			System.out.println("XmlPullParserException");
			BookReader.webView.post(
					new OwnerNoOpRunnable(this));
		} catch (IOException e) {
			// Catches any other I/O failure from the request that is not an unknown host.
			System.out.println("IOException");
			BookReader.webView.post(
					new EmptyRunnable2(this));
			e.printStackTrace();
		}

	}

}
