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
		propertyInfo.a("userid");
		propertyInfo.b((Object) userId);
		propertyInfo.a(String.class);
		request.a(propertyInfo);
	}

	public void load() throws IOException, XmlPullParserException {

		String URL = "http://bookservice.example/Websr_students/";
		String SOAP_ACTION = "http://tempuri.org/getallbooks";

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.p = true;
		envelope.a(request);

		HttpTransportSE transport = new HttpTransportSE(URL);

		transport.a(SOAP_ACTION, envelope);

		SoapObject response = (SoapObject) envelope.a();
		for (int i = 0; i < response.a_(); i++) {
			SoapObject entry = (SoapObject) response.a_(i);
			Integer bookId = Integer.parseInt(entry.d("id").toString());
			if (bookId == 0) {
				break;
			}
			results.add(new Book(bookId, entry.d("title").toString(), entry.d("author").toString(), null));
		}
	}

}
