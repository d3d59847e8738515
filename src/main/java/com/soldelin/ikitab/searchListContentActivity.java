/*
 * Shows a searchable list. onCreate inflates main_list_view and binds bookList to the ListView
 * through a BookListAdapter2. It wires the search button to SearchButtonClickListener and the text
 * field to SearchTextWatcher2, and right-aligns the input. Both listeners get this activity, so
 * they can reach the package-visible bookList, adapter and filterPosition fields.
 */
package com.soldelin.ikitab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

public class searchListContentActivity extends Activity{

	// Prepare the list data
	ArrayList bookList = new ArrayList();

	BookListAdapter2 adapter;
	ListView listView;

	EditText searchInput;
	private Button searchButton;
	/**
	 * Starts at 0; this class never changes it.
	 */
	int filterPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or those calls return null.
		setContentView(R.layout.main_list_view);	
		listView = (ListView) findViewById(R.id.listview);
		searchInput = (EditText) findViewById(R.id.search);
		searchButton = (Button) findViewById(R.id.search_button);
		
		getIntent();
		
		// get the current context
		context = this;

		// Set an adapter for your ListView
		adapter = new BookListAdapter2(this, bookList);
		// bookList is empty at this point, so the list shows nothing until the adapter's data is
		// filled and refreshed.
		listView.setAdapter(adapter);
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		searchInput.setGravity(Gravity.RIGHT);
		

		// The watcher is added after the adapter is set, so text changes always find an adapter in
		// place.
		searchInput.addTextChangedListener(new SearchTextWatcher2(this));
	}


	private Context context;
}
