/*
 * Calls the getallbooks SOAP operation with the user id and turns the reply into Book objects that
 * hold only id, title and author. prepare() must run before load(), because load() sends the
 * request object that prepare() stored. The parsed entries go into the list that getResults()
 * returns.
 */
package com.catalog.api;

import com.soldelin.ikitab.Book;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads the id, title and author of every catalogue book, for the title/author search. prepare() builds
 * the request, load() sends it and reads the list (the entry with id 0 ends it).
 */
public class CatalogClient {

	private String userId;

	private SoapObject request;

	/**
	 * load() only appends to this list and nothing clears it, so a second load() adds the same
	 * entries again after the first set.
	 */
	private ArrayList<Book> results = new ArrayList<Book>();

	public CatalogClient(String userId) {
		this.userId = userId;
	}

	public ArrayList<Book> getResults() {
		return results;
	}

	public void prepare() {
		request = new SoapObject("http://tempuri.org/", "getallbooks");

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("userid");
		propertyInfo.setValue(userId);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}

	public void load() throws IOException, XmlPullParserException {

		String URL = "http://bookservice.example/Websr_students/";
		String SOAP_ACTION = "http://tempuri.org/getallbooks";

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL);

		transport.call(SOAP_ACTION, envelope);

		SoapObject response = (SoapObject) envelope.getResponse();
		for (int i = 0; i < response.getPropertyCount(); i++) {
			SoapObject entry = (SoapObject) response.getProperty(i);
			// A non-numeric id throws NumberFormatException out of load(), and the entries read
			// before it stay in results.
			Integer bookId = Integer.parseInt(entry.getProperty("id").toString());
			if (bookId == 0) {
				break;
			}
			// The last Book argument is passed as null, since this search reads only id, title and
			// author.
			results.add(new Book(bookId, entry.getProperty("title").toString(), entry.getProperty("author").toString(), null));
		}
	}

}
