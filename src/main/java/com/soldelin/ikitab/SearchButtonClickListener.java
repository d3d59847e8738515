/*
 * Searches books for the text in searchInput and shows the results in listView. The request runs
 * inside the click handler, so the handler blocks until searchBooks returns. Each parsed title and
 * percentage becomes a Book in the cleared bookList.
 */
package com.soldelin.ikitab;

import android.view.View;

import com.webservice.soap.SearchBooksRequest;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.UnknownHostException;

class SearchButtonClickListener implements View.OnClickListener {
	final searchListContentActivity activity;
	
	SearchButtonClickListener(final searchListContentActivity parentActivity) {
		activity = parentActivity;
	}

	public void onClick(final View v) {
		String searchWord = activity.searchInput.getText().toString();
		activity.bookList.clear();
		
			SearchBooksRequest searchBooksRequest = new SearchBooksRequest(searchWord);
			try {
				searchBooksRequest.searchBooks();
				String responseMessage = searchBooksRequest.getResult();
				System.out.println("responseMessage sync " + responseMessage);
				// A null result returns before the adapter is replaced, so listView keeps its
				// previous adapter although bookList is now empty.
				if (responseMessage == null) {
					return;
				} else {
					// Each pass reads one record. For "title=A; percentage=40; title=B; ..." it
					// takes A, parses 40, then cuts the text so it starts at "title=B".
					while(responseMessage.contains("title")){
						String title = responseMessage.substring(responseMessage.indexOf("title=")+6, 
								responseMessage.indexOf(";"));
						System.out.println("title: "+ title);
						
						String percent = responseMessage.substring(responseMessage.indexOf(";")+2);
						
						int percentage = Integer.parseInt(percent.substring(percent.indexOf("percentage=")+11,
								percent.indexOf(";")));
						System.out.println("percent: "+ percentage);
						
						Book book = new Book(title, percentage);
						activity.bookList.add(book);
						
						responseMessage = percent.substring(percent.indexOf(";"));
						responseMessage =  responseMessage.substring(responseMessage.indexOf(";")+2);
						System.out.println("responseMessage: "+ responseMessage);
						
					}
					
					activity.adapter = new BookListAdapter2(activity, activity.bookList);
				}
			} catch (UnknownHostException e) {
			} catch (SoapFault e) {
			} catch (XmlPullParserException e) {
				System.out.println("XmlPullParserException");
			} catch (IOException e) {
			}
				
		// Also reached after any caught exception, in which case the cleared list shows no rows.
		activity.adapter = new BookListAdapter2(activity, activity.bookList);
		activity.listView.setAdapter(activity.adapter);
	}
}
