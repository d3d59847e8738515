/*
 * Sends the user id and book id to the syncbook SOAP operation and reads the reply entries in
 * order until one has id 0. Book entries are converted by OrderBookRequest.readBook, so both
 * requests parse books the same way. getResponseMessage() stays null when no entry has id 0.
 */
package com.e.pw;

import com.soldelin.ikitab.Book;

import java.io.IOException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fetches one catalogue book by its id. The entry with id 0 carries the message ("No records found" when
 * there is no such book).
 */
public class SyncBookRequest {

	private String userId;

	private int bookId;

	private String responseMessage;

	/**
	 * If several book entries come back before the id 0 entry, each one replaces the previous, so
	 * the last is kept.
	 */
	private Book book;

	public SyncBookRequest(String userId, int bookId) {
		this.userId = userId;
		this.bookId = bookId;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public Book getBook() {
		return book;
	}

	public void call() throws IOException, XmlPullParserException {

		String NAMESPACE = "http://tempuri.org/";
		String URL = "http://bookservice.example/Websr_students/";
		String METHOD_NAME = "syncbook";
		String SOAP_ACTION = "http://tempuri.org/syncbook";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("userid");
		propertyInfo.setValue(userId);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("bookid");
		propertyInfo.setValue("" + bookId);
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
			// When the first entry has id 0, book stays null and only the message is set.
			if (Integer.parseInt(entry.getProperty("id").toString()) == 0) {
				responseMessage = entry.getProperty("message").toString();
				break;
			}
			book = OrderBookRequest.readBook(entry, userId);
		}
	}

}
