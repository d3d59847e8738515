/*
 * Shows a list of Book objects as rows holding a title and the number from each book's
 * getPosition(). Rows are recycled through a ViewHolder kept in the view's tag, and tapping any
 * row finishes the hosting Activity.
 */
package com.soldelin.ikitab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BookListAdapter2 extends BaseAdapter {
    Context context;
    private List books;
    LayoutInflater inflater;

    public BookListAdapter2(Context context, List books) {
        this.books = null;
        this.context = context;
        this.books = books;
        this.inflater = LayoutInflater.from(this.context);
        // A separate list copied once here; later changes to books do not reach it.
        this.bookCopy = new ArrayList();
        this.bookCopy.addAll(books);
    }

    public Book getBook(int position) {
        return (Book) books.get(position);
    }

    public int getCount() {
        return books.size();
    }

    public Object getItem(int position) {
        return getBook(position);
    }

    /**
     * Ids are the positions themselves, so a row's id changes when the list changes.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and looked up; a recycled one reuses the holder from its tag,
        // which this branch set.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = inflater.inflate(R.layout.content_list_view,
                    null);
            holder.percentText = (TextView) convertView
                    .findViewById(R.id.percent);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        System.out.println("holder: " + holder.percentText.toString());
        System.out.println("BookList: "
                + ((Book) books.get(position)).getPosition());
        holder.percentText.setText(""
                + ((Book) books.get(position)).getPosition());
        holder.titleText.setText(((Book) books.get(position)).getTitle());

        // The context must be an Activity, because the listener casts it in order to close the
        // screen on click.
        convertView.setOnClickListener(new BookItemClickListener(this));

        return convertView;

    }

    private ArrayList bookCopy;
}
