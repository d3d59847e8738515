/*
 * Refilters the search list on every text change. It first keeps each book from the activity's
 * parallel titles, authors and visibleItems arrays whose title or author contains the search text.
 * If nothing matches and no catalogue results are held yet, it shows loadingProgress and calls
 * loadRemoteBooks. If results are already held, it filters pendingItems the same way. In every
 * case a new BookListAdapter over bookItems replaces the list's adapter.
 */
package com.soldelin.ikitab;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final searchListActivity activity;

	SearchTextWatcher(searchListActivity searchlistactivity) {
        activity = searchlistactivity;
    }

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		System.out.println("onTextChanged");
		activity.pageOffset = activity.searchBox.getText().length();

		String a = activity.searchBox.getText().toString();
		activity.bookItems.clear();

		// The loop runs to authors.length, so titles, bookIds and visibleItems need at least as
		// many entries. The match is case-sensitive, and an empty text keeps every book.
		for(int i = 0; i< activity.authors.length; i++){
			String title = activity.titles[i];
			String author = activity.authors[i];
			int id = activity.bookIds[i];
			if(title.contains(a) || author.contains(a)){
				Book match = activity.visibleItems.get(i); 
				activity.bookItems.add(match);
			}
		}
		System.out .println("book_sort.size() 1" + activity.bookItems.size());
		System.out.println("allBooksTitlesAndAuthors.size()  " + activity.pendingItems.size());
		// Nothing matched locally: load the full catalogue, or search the already loaded one
		if(activity.bookItems.size() == 0 && activity.pendingItems.size() == 0){
			System.out.println("allBooksTitlesAndAuthors.size() == 0");
			activity.loadingProgress.show();
			// bookItems is still empty here when the adapter below is set.
			activity.loadRemoteBooks();
			System.out.println("book_sort.size()" + activity.bookItems.size());
		}else if(activity.bookItems.size() == 0 && activity.pendingItems.size() != 0){
			System.out.println("allBooksTitlesAndAuthors.size() != 0");
			for(int i = 0; i< activity.pendingItems.size(); i++){
				String title = activity.pendingItems.get(i).getTitle();
				String author = activity.pendingItems.get(i).getAuthor();
				int id = activity.pendingItems.get(i).getId();
				if(title.contains(a) || author.contains(a)){
					Integer currentIndex = Integer.valueOf(id);
					Book book = new Book(currentIndex, title, author,null);
					activity.bookItems.add(book);
				}
			}
			System.out.println("book_sort.size()" + activity.bookItems.size());
		}
		activity.bookAdapter = new BookListAdapter(activity, activity.bookItems);
		activity.listView.setAdapter( activity.bookAdapter);
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
	}
}
