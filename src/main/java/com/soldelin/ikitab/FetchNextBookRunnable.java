/*
 * Calls the book-order service for the next batch of books on a worker thread and passes the
 * result to the activity. A null response message means books arrived, and they are synced into
 * the library. A message containing "No more books" also syncs the returned books, but first sets
 * the app counter at the given position to -1. Network, SOAP and parsing failures post dialog
 * runnables to the library view instead.
 */
package com.soldelin.ikitab;

import java.io.IOException;
import java.net.UnknownHostException;

import com.e.pw.OrderBookRequest;

class FetchNextBookRunnable implements Runnable {
    final loadBooksActivity activity;
    private final OrderBookRequest request;
    /**
     * Decimal text of the counter index, turned into an int with Integer.parseInt in the
     * no-more-books branch.
     */
    private final String position;

    FetchNextBookRunnable(loadBooksActivity activity_,
            OrderBookRequest request_, String position_) {
        this.activity = activity_;
        this.request = request_;
        this.position = position_;
    }

    @Override
    public void run() {
        try {
            request.call();
            String responseMessage = request.getResponseMessage();
            System.out.println("responseMessage: " + responseMessage);
            if (responseMessage == null) {
                activity.syncBooks = request.getBooks();
                activity.syncBooksToLibrary();
            } else if (responseMessage.toString().contains("No more books")) {
                System.out.println("No More Books set counter to -1");
                ((iKitabApp) activity.getApplication()).setCounterAt(-1, Integer.parseInt(position));
                activity.syncBooks = request.getBooks();
                activity.syncBooksToLibrary();
            } else {
                // Any other message leaves syncBooks and the library unchanged and posts nothing
                // to the UI.
                System.out.println("response msg not null and still there are books");
            }
        } catch (UnknownHostException e) {
            activity.libraryView.post(new ShowDialog1Runnable(FetchNextBookRunnable.this));
            e.printStackTrace();
        } catch (org.ksoap2.SoapFault e) {
            activity.libraryView.post(new OrderBooksSoapFaultRunnable(FetchNextBookRunnable.this));
            e.printStackTrace();
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            activity.libraryView.post(new OrderBooksParseErrorRunnable(FetchNextBookRunnable.this));
            e.printStackTrace();
        } catch (IOException e) {
            activity.libraryView.post(new OrderBooksFailureRunnable(FetchNextBookRunnable.this));
            e.printStackTrace();
        }        
    }
}
