/*
 * Runs a catalogue search off the UI thread. The client is prepared and loaded, and its results
 * are kept as the activity's pendingItems. The activity's bookItems are then rebuilt from the
 * results whose title or author contains the search box text. The list refresh and every error
 * dialog are posted to listView so they run on the UI thread, and loadingProgress is dismissed on
 * success and in every catch. An unknown host or other IOException leads to a network error, while
 * a SOAP fault or an XML parse error leads to a parse error.
 */
package com.soldelin.ikitab;

import com.catalog.api.CatalogClient;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.UnknownHostException;

class SearchBooksRunnable implements Runnable {

	final searchListActivity activity;

	private final CatalogClient loader;

	SearchBooksRunnable(searchListActivity searchlistactivity, CatalogClient catalogClient) {
		activity = searchlistactivity;
		loader = catalogClient;
	}

	public void run() {
		try{
			loader.prepare();
			loader.load();
			activity.pendingItems = loader.getResults();
			System.out.println("allBooksTitlesAndAuthors " + activity.pendingItems.size() );
			activity.pageOffset = activity.searchBox.getText().length();
			String a = activity.searchBox.getText().toString();

			activity.bookItems.clear();
			for(int i = 0; i< activity.pendingItems.size(); i++){
				String title = activity.pendingItems.get(i).getTitle();
				String author = activity.pendingItems.get(i).getAuthor();
				int id = activity.pendingItems.get(i).getId();
				// The match is case-sensitive, and an empty search text matches every result.
				if(title.contains(a) || author.contains(a)){
					Integer currentIndex = Integer.valueOf(id);
					Book book = new Book(currentIndex, title, author,null);
					activity.bookItems.add(book);
				}
			}
			activity.listView.post(new RefreshSearchListRunnable(this));
			activity.loadingProgress.dismiss();
		}
		catch(UnknownHostException e){
			activity.loadingProgress.dismiss();
			System.out.println("UnknownHostException");
			final SearchBooksRunnable runnable3 = this;
			activity.listView.post(new ShowNetworkErrorRunnable3(runnable3));
		}
		catch(org.ksoap2.SoapFault e){
			activity.loadingProgress.dismiss();
			final SearchBooksRunnable runnable = this;
			activity.listView.post(new ShowParseErrorRunnable2(runnable));
		}
		catch(XmlPullParserException e){
			activity.loadingProgress.dismiss();
			System.out.println("XmlPullParserException");

			System.out.println("XmlPullParserException");
			final SearchBooksRunnable runnable1 = this;
			activity.listView.post(new ShowParseErrorRunnable22(runnable1));
		}
		catch(IOException e){
			activity.loadingProgress.dismiss();
			System.out.println("IOException");
			final SearchBooksRunnable runnable2 = this;
			activity.listView.post(new ShowNetworkErrorRunnable22(runnable2));	
		}
	}
}
