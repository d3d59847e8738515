/*
 * Handles a choice in the search dialog. Position 0 starts searchListActivity with the author,
 * title and id of every book in bookList plus the user id. Position 1 starts
 * searchListContentActivity with no extras. Both activities are started for a result with request
 * code 0, so that code alone cannot tell the two searches apart.
 */
package com.soldelin.ikitab;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A callback class for receiving notifications from the
 * search menu*/
class SearchMenuClickListener implements AdapterView.OnItemClickListener
{
	final iKitabLibrary library;

	SearchMenuClickListener(iKitabLibrary holder)
	{
		this.library = holder;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		library.searchDialog.dismiss();
		System.out.println("the position is: " + position);
		new AlertDialog.Builder(library.context);
		if(position==0)//search for book
		{
			String[] authorArray, titleArray;
			int[] idArray; byte[][] imgArray;
			Intent intent = new Intent(library.context, searchListActivity.class);

			
			authorArray = new String[library.bookList.size()];
			titleArray = new String[library.bookList.size()];
			idArray = new int[library.bookList.size()];
			imgArray = new byte[library.bookList.size()][];
			
			// The arrays are index-aligned: entry i of each array comes from book i of bookList.
			for (int i =0;i<library.bookList.size();i++)
			{
				Book b = library.bookList.get(i);
				authorArray[i]=b.getAuthor();
				titleArray[i]=b.getTitle();
				// The Integer id is unboxed into the int array, so a null id would throw a
				// NullPointerException.
				idArray[i]=b.getId();

			}
			intent.putExtra("authorArray", authorArray);
			intent.putExtra("titleArray", titleArray);
			intent.putExtra("idArray", idArray);
			intent.putExtra("userid", library.userId);

			library.startActivityForResult(intent, 0);
		}//search for book
		else if(position==1)//search in content
		{
			Intent intent = new Intent(library.context, searchListContentActivity.class);
			library.startActivityForResult(intent, 0);
		}
		else if(position==2)
		{
			library.deleteDialog.dismiss();
		}
	}
}
