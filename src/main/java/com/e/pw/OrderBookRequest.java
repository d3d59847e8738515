/*
 * Sends the user id, category and page counter to the orderbooks SOAP operation and converts each
 * returned entry into a full Book through readBook, which SyncBookRequest also uses. Entries are
 * read in order until the one with id 0, whose error and message texts set getError() and
 * getResponseMessage(). Without such an entry both stay null. Books collected before an exception
 * stay in the list.
 */
package com.e.pw;

import com.soldelin.ikitab.Book;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fetches one page (20 books) of a catalogue category. The entry with id 0 ends the list and carries the
 * service's message ("No more books" on the last page) or error.
 */
public class OrderBookRequest {

	private String user, category;

	/**
	 * Sent to the service as decimal text, so 3 becomes "3".
	 */
	private int counter;

	private String responseMessage, error;

	private ArrayList<Book> books = new ArrayList<Book>();

	public OrderBookRequest(String user, String category, int counter) {
		this.user = user;
		this.category = category;
		this.counter = counter;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public String getError() {
		return error;
	}

	public ArrayList<Book> getBooks() {
		return books;
	}

	public void call() throws IOException, XmlPullParserException {

		String NAMESPACE = "http://tempuri.org/";
		String URL = "http://bookservice.example/Websr_students/";
		String METHOD_NAME = "orderbooks";
		String SOAP_ACTION = "http://tempuri.org/orderbooks";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("userid");
		propertyInfo.setValue(user);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("category");
		propertyInfo.setValue(category);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("counter");
		propertyInfo.setValue("" + counter);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL);

		transport.call(SOAP_ACTION, envelope);

		SoapObject response = (SoapObject) envelope.getResponse();
		for (int i = 0; i < response.getPropertyCount(); i++) {
			SoapObject entry = (SoapObject) response.getProperty(i);
			if (Integer.parseInt(entry.getProperty("id").toString()) == 0) {
				String message = entry.getProperty("message").toString();
				String errorText = entry.getProperty("error").toString();
				// Blank texts become null. For example, error "" with message "No more books"
				// gives error null and responseMessage "No more books", while error "Timeout" sets
				// both fields to "Timeout".
				error = errorText.length() > 0 ? errorText : null;
				responseMessage = error != null ? error : message.length() > 0 ? message : null;
				break;
			}
			// Entries after the id 0 entry are never read, because of the break above.
			books.add(readBook(entry, user));
		}
	}

	/**
	 * Builds a Book from a book entry the way BookSyncClient does (same fields, same constructor order).
	 */
	static Book readBook(SoapObject book, String userId) {
		// id, idautosub and lang must be decimal text, or NumberFormatException leaves readBook
		// and the caller's loop.
		Integer bookId = Integer.parseInt(book.getProperty("id").toString());
		Integer autoSubId = Integer.parseInt(book.getProperty("idautosub").toString());
		String downloadUrl = book.getProperty("Url").toString();

		// an entry of a book the user has not booked has no return date
		Date returnDate = null;
		try {
			// The text is read as dd/MM/yyyy; text that fails to parse leaves returnDate null
			// instead of failing the whole book.
			returnDate = new SimpleDateFormat("dd/MM/yyyy").parse(book.getProperty("rdate").toString());
		} catch (ParseException e) {
		}

		// languages 1, 2, 6, 7 and 8 are written right to left
		int bookLang = Integer.parseInt(book.getProperty("lang").toString());
		boolean isRtl = bookLang == 1 || bookLang == 2 || bookLang == 6 || bookLang == 7 || bookLang == 8;

		// Keeps the text after the last slash, so "a/files/b12.epub" gives "b12.epub". With no
		// slash, lastIndexOf returns -1 and the whole URL is kept.
		String epubLocation = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);

		// The arguments follow the Book constructor's order: id, idautosub, title, author,
		// password, image path, return date, direction, format, URL, user, file name and category.
		return new Book(bookId, autoSubId, book.getProperty("title").toString(), book.getProperty("author").toString(),
				book.getProperty("password").toString(), book.getProperty("ImagePath").toString(), returnDate, isRtl,
				book.getProperty("itemformat").toString(), downloadUrl, userId, epubLocation, book.getProperty("category").toString());
	}

}
