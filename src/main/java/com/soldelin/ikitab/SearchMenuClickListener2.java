/*
 * Handles a tap in the search menu and dismisses the search dialog first. Row 0 opens the title
 * search activity and row 1 opens the content search activity, both for a result with request code
 * 0. Row 2 only dismisses the delete dialog.
 */
package com.soldelin.ikitab;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchMenuClickListener2 implements AdapterView.OnItemClickListener {
	final iKitabMyLibrary library;


	SearchMenuClickListener2(iKitabMyLibrary iKitabMyLibrary) {
		library = iKitabMyLibrary;
	}

	public final void onItemClick(AdapterView<?> parent, View v, int position,
                                  long id) {
		library.searchDialog.dismiss();
		System.out.println("the position is: " + position);
		AlertDialog.Builder builder = new AlertDialog.Builder(library.context);
		if (position == 0) {

			Book errantBook;

			Intent myIntent = new Intent(library.context,
					searchListActivity.class);

			// The arrays are parallel: index i of each holds the author, title and id of bookList
			// entry i. For an empty library they are all zero length.
			String[] authorArray = new String[library.bookList.size()];
			String[] titleArray = new String[library.bookList.size()];
			int[] idArray = new int[library.bookList.size()];
			byte[][] photoArray = new byte[library.bookList.size()][];

			for (int i = 0; i < library.bookList.size(); i++) {
				errantBook = library.bookList.get(i);
				authorArray[i] = errantBook.getAuthor();
				titleArray[i] = errantBook.getTitle();
				idArray[i] = errantBook.getId();

			}
			myIntent.putExtra("authorArray", authorArray);
			myIntent.putExtra("titleArray", titleArray);
			myIntent.putExtra("idArray", idArray);
			// Only the author, title and id arrays are sent, along with the user id; photoArray is
			// never added to the intent.
			myIntent.putExtra("userid", library.userId);

			library.startActivityForResult(myIntent, 0);

		} else if (position == 1) {

			// The content search gets no extras, only the request code 0 shared with the title
			// search.
			Intent myIntent = new Intent(library.context,
					searchListContentActivity.class);
			library.startActivityForResult(myIntent, 0);

		} else if (position == 2) {
			library.deleteDialog.dismiss();
		}
	}

}
