package com.soldelin.ikitab;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Title search results: a row per book with its cover, title and author. Tapping a row hands the
 * book id back to the screen that opened the search.
 */
public class BookListAdapter extends BaseAdapter {
	final searchListActivity activity;
	private List<Book> books;

	public BookListAdapter(searchListActivity activity, List<Book> books) {
		this.activity = activity;
		this.books = books;
	}

	public int getCount() {
		return books.size();
	}

	public Object getItem(int position) {
		return books.get(position);
	}

	public long getItemId(int position) {
		return books.get(position).getId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Book book = books.get(position);
		LinearLayout row = new LinearLayout(activity);
		ImageView cover = new ImageView(activity);
		if (book.getCover() != null)
			cover.setImageBitmap(BitmapFactory.decodeByteArray(book.getCover(), 0, book.getCover().length));
		row.addView(cover, new LinearLayout.LayoutParams(75, 100));
		TextView text = new TextView(activity);
		text.setText(book.getTitle() + "\n" + book.getAuthor());
		row.addView(text);
		row.setOnClickListener(new TitleResultClickListener(activity, book.getId()));
		return row;
	}
}
