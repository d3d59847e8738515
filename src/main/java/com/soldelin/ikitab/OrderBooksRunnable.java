/*
 * Runs the order-books request. In every response case it copies the returned books into
 * syncBookArray and calls addSyncBooksToLibrary. When the message contains "No more books", it
 * first sets the app's counter for the book id in bookIdText to -1. On a failure it closes the
 * loading dialog and posts one of four error runnables to libraryLayout. Those runnables reach the
 * library through this task's library field.
 */
package com.soldelin.ikitab;

import com.e.pw.OrderBookRequest;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.UnknownHostException;

class OrderBooksRunnable implements Runnable {
    private final String bookIdText;
    private final OrderBookRequest webService;
    final iKitabLibrary library;

    OrderBooksRunnable(iKitabLibrary iKitabLibrary, OrderBookRequest orderBookRequest, String str) {
        this.library = iKitabLibrary;
        this.webService = orderBookRequest;
        this.bookIdText = str;
    }

    @Override
    public void run() {
        try {
            this.webService.call();
            String responseMessage = this.webService.getResponseMessage();
            System.out.println("responseMessage: " + responseMessage);
            // Null is checked first because the contains call below would throw on a null message.
            if (responseMessage == null) {
                this.library.syncBookArray = this.webService.getBooks();
                this.library.addSyncBooksToLibrary();
            } else if (responseMessage.toString().contains("No more books")) {
                // bookIdText must hold a decimal integer. Otherwise parseInt throws a
                // NumberFormatException, which is not caught here.
                System.out.println("No More Books set counter to -1");
                ((iKitabApp) this.library.getApplication()).setCounterAt(-1, Integer.parseInt(this.bookIdText));
                this.library.syncBookArray = this.webService.getBooks();
                this.library.addSyncBooksToLibrary();
            } else {
                System.out.println("response msg not null and still there are books");
                this.library.syncBookArray = this.webService.getBooks();
                this.library.addSyncBooksToLibrary();
            }
        } catch (UnknownHostException e) {
            // Each failure closes the loading dialog and posts an error dialog chosen by UI
            // language, which also puts the shelf's category back.
            this.library.loadingProgressDialog.dismiss();
            this.library.libraryLayout.post(new ShowNetworkErrorRunnable(this));
            e.printStackTrace();
        } catch (SoapFault e2) {
            this.library.loadingProgressDialog.dismiss();
            this.library.libraryLayout.post(new ShowSoapFaultRunnable(this));
            e2.printStackTrace();
        } catch (XmlPullParserException e3) {
            this.library.loadingProgressDialog.dismiss();
            this.library.libraryLayout.post(new ShowParserErrorRunnable(this));
            e3.printStackTrace();
        } catch (IOException e4) {
            // UnknownHostException is an IOException, so it must be caught before this branch.
            // This branch handles the remaining I/O failures.
            this.library.loadingProgressDialog.dismiss();
            this.library.libraryLayout.post(new ShowConnectionErrorRunnable(this));
            e4.printStackTrace();
        }
    }
}
