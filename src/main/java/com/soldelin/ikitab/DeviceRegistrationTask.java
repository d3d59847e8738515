/*
 * Background job that sends the registration request and turns the numeric reply into a UI action.
 * Each outcome and each caught exception is posted to the activity's libraryLayout, so the
 * notifier dialogs run on the UI thread. A negative reply marks the selected book as borrowed, 0
 * shows the success dialog and 99 shows nothing. Any other number is stored in bookingDays before
 * the failure dialog is shown.
 */
package com.soldelin.ikitab;

import com.e.pw.SoapRequest2;
import java.io.IOException;
import java.net.UnknownHostException;

class DeviceRegistrationTask implements Runnable {

    final DeviceRegistrationListener listener;
    private final SoapRequest2 request;

    DeviceRegistrationTask(DeviceRegistrationListener listener, SoapRequest2 request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // send blocks this worker thread, and the exceptions it throws are mapped to dialogs
            // in the catch clauses below.
            request.send();

            String responseMessage = request.getResponse();
            System.out.println("responseMessage: " + responseMessage);

            // A reply that is not a number throws NumberFormatException, which is reported
            // below like a reply that could not be parsed.
            if(Integer.parseInt(responseMessage) < 0) {
                // Finds the first bookList entry whose id equals selectedBook's id; only that
                // entry is added to borrowedArray and announced, and if no id matches, nothing is
                // shown.
                for(int i = 0; i < listener.activity.bookList.size(); i++) {
                    Book b = listener.activity.bookList.get(i);

                    if(b.getId() == listener.activity.selectedBook.getId()) {
                        listener.activity.borrowedArray.add(b);
                        listener.activity.libraryLayout.post(new DeviceAddedNotifier(this));
                        break;
                    }
                }
            }
            else if(Integer.parseInt(responseMessage) == 0) {
                listener.activity.libraryLayout.post(new RegistrationOkNotifier(this));
            }
            else if(Integer.parseInt(responseMessage) == 99) {
                // 99: no dialog is shown
            }
            else {
                // the days until the book is free again
                listener.activity.bookingDays = Integer.parseInt(responseMessage);
                // bookingDays is set before this post so the failure dialog reads the new value;
                // for example, a reply of 5 stores 5 and then posts the failure notifier.
                listener.activity.libraryLayout.post(new RegistrationFailedNotifier(this));
            }
        }
        catch(UnknownHostException uhe) {
            listener.activity.libraryLayout.post(new NoNetworkRegistrationNotifier(this));
        }
        catch(org.ksoap2.SoapFault ce) {
            listener.activity.libraryLayout.post(new SoapFaultDialogRunner(this));
        }
        catch(org.xmlpull.v1.XmlPullParserException pce) {
            listener.activity.libraryLayout.post(new XmlParseErrorDialogRunner(this));
        }
        catch(NumberFormatException nfe) {
            listener.activity.libraryLayout.post(new XmlParseErrorDialogRunner(this));
        }
        catch(IOException ioe) {
            // UnknownHostException is a subclass of IOException, so its clause must stay above
            // this one; only the remaining I/O errors reach here.
            listener.activity.libraryLayout.post(new IoErrorDialogRunner(this));
        }
    }
}
