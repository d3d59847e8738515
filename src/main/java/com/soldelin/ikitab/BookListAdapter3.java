/*
 * Binds a list of Book objects to list rows that are each a single ImageView showing the book's
 * cover, read from local storage. Either constructor takes one of two library activities as the
 * host, keeps it for building file paths, and preloads a placeholder bitmap from the no-image.gif
 * asset, falling back to the unknown_cover drawable resource when the asset can't be opened.
 * getView reuses a recycled row through its ListRowHolder tag, then builds the cover's path from
 * the host's storage folder and user id, the book's item-format stem and the file name taken from
 * the book's URL.
 */
package com.soldelin.ikitab;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BookListAdapter3 extends ArrayAdapter {
	private Bitmap placeholderCover;
	private final LayoutInflater inflater;
	private iKitabLibrary library;
	private ArrayList items;
	private sampleBooksActivity sampleActivity;
	private iKitabMyLibrary myLibrary;
	private Boolean showSamples = false;
	
	/**
	 * Only the library field is set here and myLibrary stays null, which is how getView's
	 * non-sample branch knows to use library.storageRoot and library.userId.
	 */
	public BookListAdapter3(iKitabLibrary context, int textViewResourceId, ArrayList books) {
		super(context, textViewResourceId, books);
		final Resources res = context.getResources();
		showSamples = false;
		inflater = LayoutInflater.from(context);
		library = context;
		items = books;
		try {
			AssetManager amPlaceholder = library.getAssets();
			InputStream is = amPlaceholder.open("no-image.gif");
			BitmapDrawable bd = (BitmapDrawable) BitmapDrawable.createFromStream(is, null);
			// The stream can be closed before getBitmap because createFromStream has already
			// decoded the whole image.
			is.close();
			placeholderCover = bd.getBitmap();
		} catch (IOException ex) {
			placeholderCover = BitmapFactory.decodeResource(res, R.drawable.unknown_cover);
		}
	}
	
	/**
	 * Only myLibrary is set here, so getView's null check on myLibrary picks its filesDir and
	 * userId for the path.
	 */
	public BookListAdapter3(iKitabMyLibrary context, int textViewResourceId, ArrayList books) {
		super(context, textViewResourceId, books);
		final Resources res = context.getResources();
		showSamples = false;
		inflater = LayoutInflater.from(context);
		myLibrary = context;
		items = books;
		try {
			AssetManager amPlaceholder = myLibrary.getAssets();
			InputStream is = amPlaceholder.open("no-image.gif");
			BitmapDrawable bd = (BitmapDrawable) BitmapDrawable.createFromStream(is, null);
			is.close();
			placeholderCover = bd.getBitmap();
		} catch (IOException ex) {
			placeholderCover = BitmapFactory.decodeResource(res, R.drawable.unknown_cover);
		}
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		ListRowHolder holder;
		// A null rowView means there is no recycled row, so the new ImageView becomes the row
		// itself and carries its holder as tag; a reused row's tag therefore always holds the
		// holder whose icon is that same view.
		if (rowView == null) {
			ListRowHolder newHolder = new ListRowHolder();
			newHolder.icon = new ImageView(getContext());
			rowView = newHolder.icon;
			rowView.setTag(newHolder);
		}
		holder = (ListRowHolder) rowView.getTag();
		
		Book book = (Book) items.get(position);
		// The id is stored as text, e.g. id 12 gives "12".
		holder.title = String.valueOf(book.getId());
		holder.subtitle = book.getTitle();
		
		String filePath = "";
		if (showSamples) {
			String coverImage = sampleBooksActivity.fileNameFromUrl(book.getFileName());
			// bookDir is the item format up to its last dot, e.g. "book12.epub" gives "book12"; a
			// value with no dot makes lastIndexOf return -1, and substring then throws
			// StringIndexOutOfBoundsException.
			String bookDir =
					book.getItemFormat().substring(0, book.getItemFormat().lastIndexOf("."));
			filePath = sampleActivity.filesDirPath + "/" + sampleActivity.libraryId + "/" + bookDir + "/" + coverImage;
		} else {
			String coverImage = iKitabLibrary.fileNameFromUrl(book.getFileName());
			String bookDir =
					book.getItemFormat().substring(0, book.getItemFormat().lastIndexOf("."));
			// E.g. filesDir/42/book12/cover.jpg, from the host's files folder and user id, bookDir
			// and the file name taken from the URL.
			filePath = (myLibrary != null ? myLibrary.filesDir + "/" + myLibrary.userId
					: library.storageRoot + "/" + library.userId) + "/" + bookDir + "/" + coverImage;
		}
		// createFromPath returns null when the file is missing or can't be decoded, and
		// setImageDrawable(null) then leaves the row with no image.
		Drawable coverImage = Drawable.createFromPath(filePath);
		holder.icon.setImageDrawable(coverImage); 
		
		
		return rowView;
	}
}
