/*
 * Runs one book sync request on the calling thread. Unless the response message contains "No
 * records found", it adds the returned book to bookList and makes it both the selected and the
 * current book. When the library is showing, it then posts one of two dialogs to libraryLayout.
 * ShowIoErrorRunnable is posted when the book's id matches a book in borrowedArray, and
 * ShowIoErrorDialogRunnable otherwise. Network, SOAP and parser failures are only logged.
 */
package com.soldelin.ikitab;

import com.e.pw.SyncBookRequest;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.UnknownHostException;

class LoadBookRunnable implements Runnable {
    final iKitabLibrary library;
    private final SyncBookRequest webService;

    LoadBookRunnable(iKitabLibrary iKitabLibrary, SyncBookRequest syncBookRequest) {
        this.library = iKitabLibrary;
        this.webService = syncBookRequest;
    }

    @Override
    public void run() {
        try {
            this.webService.call();
            String responseMessage = this.webService.getResponseMessage();
            System.out.println("responseMessage: " + responseMessage);
            if (!responseMessage.contains("No records found")) {
                Book b = this.webService.getBook();
                this.library.bookList.add(b);
                this.library.selectedBook = b;
                this.library.currentBook = this.library.selectedBook;
                if (this.library.showingLibrary) {
                    for (int i = 0; i < this.library.borrowedArray.size(); i++) {
                        Integer borrowedId = this.library.borrowedArray.get(i).getId();
                        // == catches the same Integer object or two nulls, and equals catches
                        // equal values held in separate Integer objects.
                        if (borrowedId == this.library.selectedBook.getId() || (borrowedId != null && borrowedId.equals(this.library.selectedBook.getId()))) {
                            this.library.libraryLayout.post(new ShowIoErrorRunnable(this));
                            // Returning on the first match posts only one dialog and skips the
                            // other one.
                            return;
                        }
                    }
                    this.library.libraryLayout.post(new ShowIoErrorDialogRunnable(this));
                }
            }
        } catch (UnknownHostException e) {
            System.out.println("UnknownHostException");
        } catch (SoapFault e2) {
            System.out.println("SoapFault: " + e2.getMessage());
        } catch (XmlPullParserException e3) {
            System.out.println("XmlPullParserException");
        } catch (IOException e4) {
            System.out.println("IOException");
        }
    }
}
