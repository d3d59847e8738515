/*
 * Looks up dictionary entries in a bundled SQLite database that is copied from the app's assets
 * over the database path each time a helper is built. Each search method derives a first letter
 * from the query, maps it through dictionaryIndex to one of the numbered tables and stores that
 * table name in the shared tableName field. It then runs queryTermNT twice, once for the term and
 * once for a variant with two characters removed or added, and turns both cursors' rows into
 * DictionaryEntry objects. The table must be chosen before queryTermNT runs, because the query
 * reads whatever tableName holds at that moment. normalizeText maps characters one at a time to a
 * smaller set of characters before some lookups.
 */
package com.soldedor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.arabic.text.ArabicNormalizer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DictionaryDbHelper extends SQLiteOpenHelper {

	private static String COLUMN_TERM = "term";
	private static String COLUMN_TERM_NT = "termNT";
	private static String COLUMN_DEFINITION = "definition";

	/**
	 * Shared by every search method; each one overwrites it before querying, so a query always
	 * uses the table picked by the most recent search call, or this default if none has run yet.
	 */
	private String tableName = "dictionary13";
	/**
	 * Opened while the object is built, before the constructor body runs, reopened by the
	 * constructor after the asset copy, and shared by every query.
	 */
	private SQLiteDatabase database = this.getWritableDatabase();
	/**
	 * Needed by copyDataBase both to open the asset and to resolve the on-disk path of the
	 * database file.
	 */
	public final Context context;

	public DictionaryDbHelper(Context context) {
		// The database name passed here must match the file name copyDataBase writes to, or the
		// helper would open a different, empty file; version 1 with an empty onUpgrade means no
		// upgrade step ever runs.
		super(context, "DictDBVM7.sqlite", null, 1);
		this.context = context;
		// Calling onCreate here runs the asset copy on every construction, not only when the
		// database file is first created, so the file at the copy path is rewritten each time.
		// The database opened by the field is closed before the copy and opened again after it.
		this.close();
		onCreate(null);
		database = this.getWritableDatabase();
	}

	/** 
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transferring byte stream.
	 */
	private void copyDataBase() throws IOException {
		System.out.println("copyDataBase");
		//Open your local db as the input stream

		InputStream myInput = context.getAssets().open("test.sqlite");

		// Progress output only; it marks that the asset opened without an IOException.
		System.out.println("myInput");

		// Open the empty db as the output stream

		OutputStream myOutput = new FileOutputStream(context.getDatabasePath("DictDBVM7.sqlite"));
		
		System.out.println("myOutput");

		// transfer bytes from the input file to the output file

		byte[] buffer = new byte[1024];

		// Holds the byte count of the latest read, which can be less than the buffer size on the
		// last chunk.
		int length;

		// InputStream.read returns -1 at end of stream, so the test against zero stops the loop
		// there; for example, a 2500-byte asset is read as 1024, 1024 and 452 bytes, then -1.
		while ((length = myInput.read(buffer))>0){

			// Only the first length bytes are written, so a short final chunk does not carry
			// leftover bytes from the previous read.
			myOutput.write(buffer, 0, length);

		}


		//Close the streams

		myOutput.flush();
		// Flushing before closing makes sure every buffered byte reaches the file before the
		// database is reopened by the constructor.
		myOutput.close();
		myInput.close();

	}

	/**
	 * Lookup Arabic term
	 * 
	 * @param termNT
	 */
	public ArrayList lookupTerm(String termNT) {
		// Results are gathered in one list, rows from the full-term query first and rows from the
		// shortened-term query after them, with no de-duplication between the two.
		ArrayList returnList = new ArrayList();
		
		Cursor mcur=null, mcur2 = null;
		String rest, termNTWithNOAl, firstLetter;
		
		// Drops the first two characters of the input; the input needs at least three characters,
		// since with two the rest is empty and taking its first character throws
		// StringIndexOutOfBoundsException. Example: "abcd" gives rest "cd" and firstLetter "c".
		rest= termNT.substring(2, termNT.length());
		firstLetter = rest.substring(0, 1);
		if(firstLetter.length()>1)
			System.out.println("firstLetter.length()>1   "+firstLetter.length());
		System.out.println("first letter:"+firstLetter);
		// The table is chosen from the first character after the two dropped ones, not from the
		// input's first character, and that character is not normalized before the index lookup.
		int dictIndex = dictionaryIndex(firstLetter);
		// Must run before either queryTermNT call, because queryTermNT builds its SQL from this
		// field.
		tableName = "dictionary"+dictIndex;
		
		System.out.println("termNT: "+termNT);
		System.out.println("termNT count: "+termNT.length());
		// The whole input, dropped prefix included, is normalized for the first query, while the
		// second query below uses only the normalized rest.
		termNT = normalizeText(termNT);
		mcur = queryTermNT(termNT);
		System.out.println("mcur "+mcur);
		termNTWithNOAl = normalizeText(rest);
		System.out.println("termNTWithNOAl: "+termNTWithNOAl);
		mcur2 = queryTermNT(termNTWithNOAl);
		System.out.println("mcur2 "+mcur2);

		// A non-null cursor from queryTermNT is already positioned on its first row and has at
		// least one, so a do-while reads that row before moving on.
		if(mcur != null) {
			do {	
				System.out.println("mcur hasnext");
				String term1 = mcur.getString(mcur.getColumnIndex("term"));
				String termN = mcur.getString(mcur.getColumnIndex("termNT"));
				String def = mcur.getString(mcur.getColumnIndex("definition"));
				System.out.println("first Dic term1: "+term1+"termN: "+termN+"def: "+def);

				DictionaryEntry v1 = new DictionaryEntry();
				v1.setValues(term1, termN, def);
				returnList.add(v1);

			} while(mcur.moveToNext());
			// Each cursor is closed after its rows are copied into entries, so no cursor escapes
			// this method.
			mcur.close();
		}
		// The second cursor is handled independently of the first, so a match in either query
		// alone is enough to fill the list.
		if(mcur2!=null) {
			do {	
				System.out.println("mcur2 hasnext");
				String term1 = mcur2.getString(mcur2.getColumnIndex("term"));
				String termN = mcur2.getString(mcur2.getColumnIndex("termNT"));
				String def = mcur2.getString(mcur2.getColumnIndex("definition"));
				System.out.println("Second Dic term1: "+term1+"termN: "+termN+"def: "+def);

				DictionaryEntry v1 = new DictionaryEntry();
				v1.setValues(term1, termN, def);
				returnList.add(v1);

			} while(mcur2.moveToNext());
			mcur2.close();
		}
		
		// Returns an empty list, not null, when neither query found a row.
		return returnList;
	}
	/**
	 * Close DictionaryDbHelper 
	 */
	public void closeHelper() {

		this.close();		//closes the database
		System.out.println("dictDBHelper close");

	}
	/**
	 * Search Arabic term
	 * 
	 * @param termNT
	 */
	public ArrayList searchTerm(String termNT) {
		// Same flow as lookupTerm, except that neither the full term nor the shortened term is
		// passed through normalizeText, so both queries compare the input exactly as given.
		ArrayList returnList = new ArrayList();
		
		Cursor mcur=null, mcur2 = null;
		String rest, termNTWithNOAl, firstLetter;
		
		// The same precondition applies as in lookupTerm: fewer than three characters makes the
		// next line throw.
		rest= termNT.substring(2, termNT.length());
		firstLetter = rest.substring(0, 1);
		if(firstLetter.length()>1)
			System.out.println("firstLetter.length()>1   "+firstLetter.length());
		System.out.println("first letter:"+firstLetter);
		int dictIndex = dictionaryIndex(firstLetter);
		tableName = "dictionary"+dictIndex;
		
		System.out.println("termNT: "+termNT);
		System.out.println("termNT count: "+termNT.length());
		mcur = queryTermNT(termNT);
		System.out.println("mcur "+mcur);
		// Unlike lookupTerm, the rest is queried as is.
		termNTWithNOAl = rest;
		System.out.println("termNTWithNOAl: "+termNTWithNOAl);
		mcur2 = queryTermNT(termNTWithNOAl);
		System.out.println("mcur2 "+mcur2);

		if(mcur != null) {
			do {	
				System.out.println("mcur hasnext");
				String term1 = mcur.getString(mcur.getColumnIndex("term"));
				String termN = mcur.getString(mcur.getColumnIndex("termNT"));
				String def = mcur.getString(mcur.getColumnIndex("definition"));
				System.out.println("first Dic term1: "+term1+"termN: "+termN+"def: "+def);

				DictionaryEntry v1 = new DictionaryEntry();
				v1.setValues(term1, termN, def);
				returnList.add(v1);

			} while(mcur.moveToNext());
			mcur.close();
		}
		if(mcur2!=null) {
			do {	
				System.out.println("mcur2 hasnext");
				String term1 = mcur2.getString(mcur2.getColumnIndex("term"));
				String termN = mcur2.getString(mcur2.getColumnIndex("termNT"));
				String def = mcur2.getString(mcur2.getColumnIndex("definition"));
				System.out.println("Second Dic term1: "+term1+"termN: "+termN+"def: "+def);

				DictionaryEntry v1 = new DictionaryEntry();
				v1.setValues(term1, termN, def);
				returnList.add(v1);

			} while(mcur2.moveToNext());
			mcur2.close();
		}
		
		return returnList;
	}

	/**
	 * Normalize termNT before search
	 * 
	 * @param termNT
	 */
	public ArrayList searchNormalized(String termNT) {
		
		// Both cursors end up either null or positioned on their first row, as returned by
		// queryTermNT.
		Cursor mcur, mcur2;
		ArrayList returnList = new ArrayList();
		
		// Here the table is chosen from the input's very first character, after ArabicNormalizer
		// maps it, so an empty input throws StringIndexOutOfBoundsException.
		String firstLetter = termNT.substring(0, 1);
		String normFirstLetter = ArabicNormalizer.normalize(firstLetter);
		System.out.println("first letter: "+normFirstLetter);
		int dictIndex = dictionaryIndex(normFirstLetter);
		System.out.println("dictIndex: "+dictIndex);
		tableName = "dictionary"+dictIndex;
		System.out.println("TABLE_Definitions: "+tableName);
		
		// The normalized term is used for both queries, so the prefixed variant below is built
		// from the normalized form, not the raw input.
		String newTermNT = normalizeText(termNT);
		mcur = queryTermNT(newTermNT);
		System.out.println("mcur "+mcur);		
		mcur2 = queryTermNT("\u0627\u0644"+newTermNT);
		System.out.println("mcur2 "+mcur2);
		
		if(mcur != null) {
			do {	
				System.out.println("mcur hasnext");
				String term1 = mcur.getString(mcur.getColumnIndex("term"));
				String termN = mcur.getString(mcur.getColumnIndex("termNT"));
				String def = mcur.getString(mcur.getColumnIndex("definition"));
				System.out.println("first Dic term1: "+term1+"termN: "+termN+"def: "+def);

				DictionaryEntry v1 = new DictionaryEntry();
				v1.setValues(term1, termN, def);
				returnList.add(v1);

			} while(mcur.moveToNext());
			mcur.close();
		}
		if(mcur2!=null) {
			do {	
				System.out.println("mcur2 hasnext");
				String term1 = mcur2.getString(mcur2.getColumnIndex("term"));
				String termN = mcur2.getString(mcur2.getColumnIndex("termNT"));
				String def = mcur2.getString(mcur2.getColumnIndex("definition"));
				System.out.println("Second Dic term1: "+term1+"termN: "+termN+"def: "+def);

				DictionaryEntry v1 = new DictionaryEntry();
				v1.setValues(term1, termN, def);
				returnList.add(v1);

			} while(mcur2.moveToNext());
			mcur2.close();
		}
		
		// Rows from the unprefixed query come first in the list, followed by rows from the
		// prefixed query.
		return returnList;
	}
	/**
	 * Search for term without normalizing
	 * 
	 * @param termNT
	 */
	public ArrayList searchRaw(String termNT) {
		Cursor mcur, mcur2;
		ArrayList returnList = new ArrayList();
		
		String firstLetter = termNT.substring(0, 1);
		// Only the first character is normalized, and only to choose the table; the term sent to
		// the queries keeps its original characters.
		String normFirstLetter = ArabicNormalizer.normalize(firstLetter);
		System.out.println("first letter: "+normFirstLetter);
		int dictIndex = dictionaryIndex(normFirstLetter);
		System.out.println("dictIndex: "+dictIndex);
		tableName = "dictionary"+dictIndex;
		System.out.println("TABLE_Definitions: "+tableName);
		
		mcur = queryTermNT(termNT);
		System.out.println("mcur "+mcur);		
		mcur2 = queryTermNT("\u0627\u0644"+termNT);
		System.out.println("mcur2 "+mcur2);
		
		if(mcur != null) {
			do {	
				System.out.println("mcur hasnext");
				String term1 = mcur.getString(mcur.getColumnIndex("term"));
				String termN = mcur.getString(mcur.getColumnIndex("termNT"));
				String def = mcur.getString(mcur.getColumnIndex("definition"));
				System.out.println("first Dic term1: "+term1+"termN: "+termN+"def: "+def);

				DictionaryEntry v1 = new DictionaryEntry();
				v1.setValues(term1, termN, def);
				returnList.add(v1);

			} while(mcur.moveToNext());
			mcur.close();
		}
		if(mcur2!=null) {
			do {	
				System.out.println("mcur2 hasnext");
				String term1 = mcur2.getString(mcur2.getColumnIndex("term"));
				String termN = mcur2.getString(mcur2.getColumnIndex("termNT"));
				String def = mcur2.getString(mcur2.getColumnIndex("definition"));
				System.out.println("Second Dic term1: "+term1+"termN: "+termN+"def: "+def);

				DictionaryEntry v1 = new DictionaryEntry();
				v1.setValues(term1, termN, def);
				returnList.add(v1);

			} while(mcur2.moveToNext());
			mcur2.close();
		}
		return returnList;
	}
	
	/**
	 * Query database WHERE termNT = 'termNT'
	 * 
	 * @param termNT to search
	 */
	public Cursor queryTermNT(String termNT) {
		// Reads the current tableName, so callers must set it first; termNT is passed as a bound
		// argument, while the table name is joined into the SQL text.
		System.out.println("termNT: "+termNT);
		String query = "SELECT term, termNT, definition FROM "+ tableName+" WHERE termNT = ?";
		Cursor mCursor = database.rawQuery(query, new String[] {termNT});
		if (mCursor!=null) {
			System.out.println("mCursor not null ");
			// Moving to the first row up front is what lets every caller read a row before calling
			// moveToNext in its do-while loop.
			mCursor.moveToFirst();
			int count1 = mCursor.getCount();
			System.out.println("[[[[[[[[[[[[[[[[[[[[   count1: "+count1);
			// An empty result is turned into null after its cursor is closed, so callers treat
			// null as "no match" and a non-null cursor as holding at least one row.
			if(count1 == 0) {
				mCursor.close();
				mCursor = null;
			}
		}
		return mCursor;
	}
	public int dictionaryIndex(String firstLetter) {
		// Starts at 1, and no branch resets it when nothing matches, so an unrecognized character,
		// or an empty string, ends up in table 1.
		int dictIndex=1;
		String alif="\u0627",ba="\u0628",ta="\u062a",tha="\u062b",ga="\u062c",ha="\u062d",kha="\u062e",dal="\u062f",tal="\u0630",
		ra="\u0631",za="\u0632",sin="\u0633",shin="\u0634",sod="\u0635",dod="\u0636",ta2="\u0637",za2="\u0638",ein="\u0639",ghein="\u063a",fa="\u0641",
		qaf="\u0642",kaf="\u0643",lam="\u0644",meem="\u0645",noon="\u0646",ha2="\u0647",waw="\u0648", ya="\u064a";
		if((firstLetter.compareTo(alif) == 63590) || (firstLetter.compareTo(alif) == 63591) || (firstLetter.compareTo(alif) == 0)){
			System.out.println("index must be: 1");
			dictIndex = 1;
		}else if((firstLetter.compareTo(ba) == 63593) || (firstLetter.compareTo(alif) == 63595) || (firstLetter.compareTo(ta) == 63597)
				|| (firstLetter.compareTo(alif) == 63601) ||(firstLetter.compareTo("\ufe8f") == 0) || (firstLetter.compareTo("\ufe95") == 0)
				|| (firstLetter.compareTo(ba) == 0) || (firstLetter.compareTo(ta) == 0)){
			System.out.println("index must be: 2");
			dictIndex = 2;
		}else if((firstLetter.compareTo(ga) == 63603) || (firstLetter.compareTo(alif) == 63609) || (firstLetter.compareTo("\ufe9d") == 0)
				||(firstLetter.compareTo(ha) == 63606)|| (firstLetter.compareTo(alif) == 63613) ||(firstLetter.compareTo("\ufea1") == 0)
				||(firstLetter.compareTo(tha) == 63600)|| (firstLetter.compareTo(alif) == 63605) ||(firstLetter.compareTo("\ufe99") == 0)
				|| (firstLetter.compareTo(ga) == 0) || (firstLetter.compareTo(ha) == 0) || (firstLetter.compareTo(tha) == 0)){
			System.out.println("index must be: 3");
			dictIndex = 3;
		}else if((firstLetter.compareTo(dal) == 63610) || (firstLetter.compareTo(alif) == 63619) || (firstLetter.compareTo(dal) == 0)
				||(firstLetter.compareTo(tal) == 63611)|| (firstLetter.compareTo(alif) == 63621) ||(firstLetter.compareTo(tal) == 0)
				||(firstLetter.compareTo(kha) == 63609)|| (firstLetter.compareTo(alif) == 63617) ||(firstLetter.compareTo("\ufea5") == 0)
				|| (firstLetter.compareTo(kha) == 0)){
			System.out.println("index must be: 4");
			dictIndex = 4;
		}else if((firstLetter.compareTo(ra) == 63612) || (firstLetter.compareTo(alif) == 63623) || (firstLetter.compareTo(ra) == 0)
				|| (firstLetter.compareTo(za) == 63613) || (firstLetter.compareTo(alif) == 63625) || (firstLetter.compareTo(za) == 0)){
			System.out.println("index must be: 5");
			dictIndex = 5;
		}else if((firstLetter.compareTo(sin) == 63616)|| (firstLetter.compareTo(alif) == 63629) || (firstLetter.compareTo("\ufeb1") == 0)
				|| (firstLetter.compareTo(shin) == 63619) || (firstLetter.compareTo(alif) == 63633) || (firstLetter.compareTo("\ufeb5") == 0)
				|| (firstLetter.compareTo(sin) == 0) || (firstLetter.compareTo(shin) == 0)){
			System.out.println("index must be: 6");
			dictIndex = 6;
		}else if((firstLetter.compareTo(sod) == 63622)|| (firstLetter.compareTo(alif) == 63637) || (firstLetter.compareTo("\ufeb9") == 0)
				|| (firstLetter.compareTo(dod) == 63625) || (firstLetter.compareTo(alif) == 63641) || (firstLetter.compareTo("\ufebd") == 0)
				|| (firstLetter.compareTo(ta2) == 63628) || (firstLetter.compareTo(alif) == 63645) || (firstLetter.compareTo("\ufec1") == 0)
				|| (firstLetter.compareTo(za2) == 63631) || (firstLetter.compareTo(alif) == 63649) || (firstLetter.compareTo("\ufec5") == 0)
				|| (firstLetter.compareTo(sod) == 0) || (firstLetter.compareTo(dod) == 0) || (firstLetter.compareTo(ta2) == 0) || (firstLetter.compareTo(za2) == 0)){
			System.out.println("index must be: 7");
			dictIndex = 7;
		}else if((firstLetter.compareTo(ein) == 63634)|| (firstLetter.compareTo(alif) == 63653) || (firstLetter.compareTo("\ufec9") == 0)
				|| (firstLetter.compareTo(ghein) == 63637)|| (firstLetter.compareTo("\ufecd") == 0) || (firstLetter.compareTo(alif) == 63657)
				|| (firstLetter.compareTo(ein) == 0) || (firstLetter.compareTo(ghein) == 0)){
			System.out.println("index must be: 8");
			dictIndex = 8;
		}else if((firstLetter.compareTo(fa) == 63634)|| (firstLetter.compareTo(alif) == 63661) || (firstLetter.compareTo("\ufed1") == 0)
				|| (firstLetter.compareTo(qaf) == 63637)|| (firstLetter.compareTo(alif) == 63665) || (firstLetter.compareTo("\ufed5") == 0)
				|| (firstLetter.compareTo(fa) == 0) || (firstLetter.compareTo(qaf) == 0)){
			System.out.println("index must be: 9");
			dictIndex = 9;
		}else if((firstLetter.compareTo(kaf) == 63640)|| (firstLetter.compareTo(alif) == 63669) || (firstLetter.compareTo("\ufed9") == 0)
				|| (firstLetter.compareTo(lam) == 63643)|| (firstLetter.compareTo(alif) == 63673) || (firstLetter.compareTo("\ufedd") == 0)
				|| (firstLetter.compareTo(kaf) == 0) || (firstLetter.compareTo(lam) == 0)){
			System.out.println("index must be: 10");
			dictIndex = 10;
		}else if((firstLetter.compareTo(meem) == 63646)|| (firstLetter.compareTo(alif) == 63677) || (firstLetter.compareTo("\ufee1") == 0)
				|| (firstLetter.compareTo(meem) == 0)){
			System.out.println("index must be: 11");
			dictIndex = 11;
		}else if((firstLetter.compareTo(noon) == 63649)|| (firstLetter.compareTo(alif) == 63681) || (firstLetter.compareTo("\ufee5") == 0)
				|| (firstLetter.compareTo(ha2) == 63652)|| (firstLetter.compareTo(alif) == 63685) || (firstLetter.compareTo("\ufee9") == 0)
				|| (firstLetter.compareTo(noon) == 0) || (firstLetter.compareTo(ha2) == 0)){
			System.out.println("index must be: 12");
			dictIndex = 12;
		}else if((firstLetter.compareTo(waw) == 63653)|| (firstLetter.compareTo(waw) == 0) || (firstLetter.compareTo(alif) == 63687)
				||(firstLetter.compareTo(ya) == 63657)|| (firstLetter.compareTo(alif) == 63693) || (firstLetter.compareTo("\ufef1") == 0)
				|| (firstLetter.compareTo(ya) == 0)){
			System.out.println("index must be: 13");
			dictIndex = 13;
		}else{
			// Only logging happens here, and the returned value stays at its initial 1.
			System.out.println("index must be: 0");
			System.out.println("firstLetter.compareTo(kaf) = "+firstLetter.compareTo(kaf));
		}
		
		// Always in the range 1 to 13, because every branch assigns a value in that range and the
		// fallback keeps 1.
		return dictIndex;
	}
		
	/**
	 * Normalize a txt word
	 * 
	 * @param txt
	 *            to normalize
	 * @return normalized word
	 */
	public String normalizeText(String txt) { 
		// Builds the result by appending a replacement for each input character, so the output
		// length can differ from the input's, and an empty input returns an empty string.
		int len = txt.length();
		System.out.println("str: "+txt);
		String result = "", currentLetter;
		// The index runs from 1 to len and takes substring(i-1, i), which yields each UTF-16 code
		// unit of the input once, in order.
		for(int i= 1; i<=len;i++){
			currentLetter=txt.substring(i-1, i);

			System.out.print("currentLetter: "+currentLetter+" \u0627 "+currentLetter.compareTo("\u0627"));
			
			// Only logs; a difference strictly between 5 and 7 is exactly 6, and nothing here
			// changes the result.
			if((currentLetter.compareTo("\u0627") > 5) && (currentLetter.compareTo("\u0627") <7))
				System.out.print("we have hamza: "+ currentLetter.compareTo("\u0627"));

			if((currentLetter.compareTo("\u0627") == 63590) || (currentLetter.compareTo("\u0627") == 63591)|| (currentLetter.compareTo("\u0627") == 63580)
					|| (currentLetter.compareTo("\u0627") == 63581)|| (currentLetter.compareTo("\u0627") == 63584)
					|| (currentLetter.compareTo("\u0627") == 63585) || (currentLetter.compareTo("\u0627") == 63578)) {
				result = result + "\u0627";
			} else if((currentLetter.compareTo("\u0627") == 63593) || (currentLetter.compareTo("\u0627") == 63592)|| (currentLetter.compareTo("\u0627") == 63594)
					|| (currentLetter.compareTo("\u0627") == 63595)) {
				result = result + "\u0628";
			} else if((currentLetter.compareTo("\u0627") == 63598) || (currentLetter.compareTo("\u0627") == 63599)|| (currentLetter.compareTo("\u0627") == 63600)
					|| (currentLetter.compareTo("\u0627") == 63601)) {
				result = result + "\u062a";
			} else if((currentLetter.compareTo("\u0627") == 63597) || (currentLetter.compareTo("\u0627") == 63596)){
				result = result + "\u0629";
			} else if((currentLetter.compareTo("\u0627") == 63602) || (currentLetter.compareTo("\u0627") == 63603)|| (currentLetter.compareTo("\u0627") == 63604)
					|| (currentLetter.compareTo("\u0627") == 63605)) {
				result = result + "\u062b";
			} else if((currentLetter.compareTo("\u0627") == 63606) || (currentLetter.compareTo("\u0627") == 63607)|| (currentLetter.compareTo("\u0627") == 63608)
					|| (currentLetter.compareTo("\u0627") == 63609)) {
				result = result + "\u062c";
			} else if((currentLetter.compareTo("\u0627") == 63610) || (currentLetter.compareTo("\u0627") == 63611)|| (currentLetter.compareTo("\u0627") == 63612)
					|| (currentLetter.compareTo("\u0627") == 63613)) {
				result = result + "\u062d";
			} else if((currentLetter.compareTo("\u0627") == 63614) || (currentLetter.compareTo("\u0627") == 63615)|| (currentLetter.compareTo("\u0627") == 63616)
					|| (currentLetter.compareTo("\u0627") == 63617)) {
				result = result + "\u062e";
			} else if((currentLetter.compareTo("\u0627") == 63618) || (currentLetter.compareTo("\u0627") == 63619)) {
				result = result + "\u062f";
			} else if((currentLetter.compareTo("\u0627") == 63620) || (currentLetter.compareTo("\u0627") == 63621)) {
				result = result + "\u0630";
			} else if((currentLetter.compareTo("\u0627") == 63622) || (currentLetter.compareTo("\u0627") == 63623)) {
				result = result + "\u0631";
				System.out.println("contains r");
			} else if((currentLetter.compareTo("\u0627") == 63624) || (currentLetter.compareTo("\u0627") == 63625)) {
				result = result + "\u0632";
			} else if((currentLetter.compareTo("\u0627") == 63626) || (currentLetter.compareTo("\u0627") == 63627)|| (currentLetter.compareTo("\u0627") == 63628)
					|| (currentLetter.compareTo("\u0627") == 63629)) {
				result = result + "\u0633";
			} else if((currentLetter.compareTo("\u0627") == 63630) || (currentLetter.compareTo("\u0627") == 63631)|| (currentLetter.compareTo("\u0627") == 63632)
					|| (currentLetter.compareTo("\u0627") == 63633)) {
				result = result + "\u0634";
			} else if((currentLetter.compareTo("\u0627") == 63634) || (currentLetter.compareTo("\u0627") == 63635)|| (currentLetter.compareTo("\u0627") == 63636)
					|| (currentLetter.compareTo("\u0627") == 63637)) {
				result = result + "\u0635";
			} else if((currentLetter.compareTo("\u0627") == 63638) || (currentLetter.compareTo("\u0627") == 63639)|| (currentLetter.compareTo("\u0627") == 63640)
					|| (currentLetter.compareTo("\u0627") == 63641)) {
				result = result + "\u0636";
			} else if((currentLetter.compareTo("\u0627") == 63642) || (currentLetter.compareTo("\u0627") == 63643)|| (currentLetter.compareTo("\u0627") == 63644)
					|| (currentLetter.compareTo("\u0627") == 63645)) {
				result = result + "\u0637";
			} else if((currentLetter.compareTo("\u0627") == 63646) || (currentLetter.compareTo("\u0627") == 63647)|| (currentLetter.compareTo("\u0627") == 63648)
					|| (currentLetter.compareTo("\u0627") == 63649)) {
				result = result + "\u0638";
			} else if((currentLetter.compareTo("\u0627") == 63650) || (currentLetter.compareTo("\u0627") == 63651)|| (currentLetter.compareTo("\u0627") == 63652)
					|| (currentLetter.compareTo("\u0627") == 63653)) {
				result = result + "\u0639";
			} else if((currentLetter.compareTo("\u0627") == 63654) || (currentLetter.compareTo("\u0627") == 63655)|| (currentLetter.compareTo("\u0627") == 63656)
					|| (currentLetter.compareTo("\u0627") == 63657)) {
				result = result + "\u063a";
			} else if((currentLetter.compareTo("\u0627") == 63658) || (currentLetter.compareTo("\u0627") == 63659)|| (currentLetter.compareTo("\u0627") == 63660)
					|| (currentLetter.compareTo("\u0627") == 63661)) {
				result = result + "\u0641";
			} else if((currentLetter.compareTo("\u0627") == 63662) || (currentLetter.compareTo("\u0627") == 63663)|| (currentLetter.compareTo("\u0627") == 63664)
					|| (currentLetter.compareTo("\u0627") == 63665)) {
				result = result + "\u0642";
			} else if((currentLetter.compareTo("\u0627") == 63666) || (currentLetter.compareTo("\u0627") == 63667)|| (currentLetter.compareTo("\u0627") == 63668)
					|| (currentLetter.compareTo("\u0627") == 63669)) {
				result = result + "\u0643";
			} else if((currentLetter.compareTo("\u0627") == 63670) || (currentLetter.compareTo("\u0627") == 63671)|| (currentLetter.compareTo("\u0627") == 63672)
					|| (currentLetter.compareTo("\u0627") == 63673)) {
				result = result + "\u0644";
			} else if((currentLetter.compareTo("\u0627") == 63674) || (currentLetter.compareTo("\u0627") == 63675)|| (currentLetter.compareTo("\u0627") == 63676)
					|| (currentLetter.compareTo("\u0627") == 63677)) {
				result = result + "\u0645";
			} else if((currentLetter.compareTo("\u0627") == 63678) || (currentLetter.compareTo("\u0627") == 63679)|| (currentLetter.compareTo("\u0627") == 63680)
					|| (currentLetter.compareTo("\u0627") == 63681)) {
				result = result + "\u0646";
			} else if((currentLetter.compareTo("\u0627") == 63682) || (currentLetter.compareTo("\u0627") == 63683)|| (currentLetter.compareTo("\u0627") == 63684)
					|| (currentLetter.compareTo("\u0627") == 63685)) {
				result = result + "\u0647";
			} else if((currentLetter.compareTo("\u0627") == 63686) || (currentLetter.compareTo("\u0627") == 63687)) {
				result = result + "\u0648";
			} else if((currentLetter.compareTo("\u0627") == 63690) || (currentLetter.compareTo("\u0627") == 63691)|| (currentLetter.compareTo("\u0627") == 63692)
					|| (currentLetter.compareTo("\u0627") == 63693)) {
				result = result + "\u064a";
			} else if((currentLetter.compareTo("\u0627") == 63688) || (currentLetter.compareTo("\u0627") == 63689)) {
				result = result + "\u0649";
			} else if((currentLetter.compareTo("\u0627") == 63588) || (currentLetter.compareTo("\u0627") == 63589)|| (currentLetter.compareTo("\u0627") == 63586)
					|| (currentLetter.compareTo("\u0627") == 63587)) {
				result = result + "\u0626";
			} else if(currentLetter.compareTo("\u0627") == -6) {//Hamza
				result = result + "\u0621";
			} else if((currentLetter.compareTo("\u0627") == 63582) || (currentLetter.compareTo("\u0627") == 63583)) {
				result = result + "\u0624";
			} else if((currentLetter.compareTo("\u0627") == 63701) || (currentLetter.compareTo("\u0627") == 63697)|| (currentLetter.compareTo("\u0627") == 63698)
							|| (currentLetter.compareTo("\u0627") == 63699)|| (currentLetter.compareTo("\u0627") == 63700)|| (currentLetter.compareTo("\u0627") == 63696)
							|| (currentLetter.compareTo("\u0627") == 63694) ||(currentLetter.compareTo("\u0627") == 63695)) {
				// The only branch that appends two characters for one input character, so a match
				// here makes the result one character longer than the input it came from.
				result = result + "\u0644\u0627";
			}
		}
		// The returned string holds only characters appended by the branches above.
		System.out.println("/////////////////result: "+result);
		return result;

	}

	/**
	 *  Copies the bundled database from the assets.
	 *  Also called directly from the constructor.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Ignores its db argument, which lets the constructor pass null; it runs whenever the
		// constructor calls it and also when SQLiteOpenHelper first creates the file.
		System.out.println("onCreate");
		// Every exception from the copy is caught and printed, so construction continues and the
		// constructor reopens whatever file is on disk even when the copy fails partway.
		try {

			copyDataBase();

		} catch (IOException e) {
			System.out.println("caught io exception");
			e.printStackTrace();
		} catch (Exception e1) {
			System.out.println("caught io exception1");
			e1.printStackTrace();
		}
	}


	/**
	 * Left empty; with version 1 fixed in the constructor, the framework has no version change to
	 * pass here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}


}
