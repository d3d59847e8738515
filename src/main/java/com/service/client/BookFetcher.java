package com.service.client;

import java.io.IOException;

import org.a.a.g;
import org.a.a.h;
import org.a.a.i;
import org.a.a.j;
import org.a.b.a_2;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Tells the book service that the user removed a booked book (named by its idautosub) from My Library,
 * so the booking is released. Nothing is read back.
 */
public class BookFetcher {

	private String userId;

	private Integer autoSubId;

	public BookFetcher(String userId, Integer autoSubId) {
		this.userId = userId;
		this.autoSubId = autoSubId;
	}

	public void fetch() throws IOException, XmlPullParserException {

		String NAMESPACE = "http://tempuri.org/";
		String URL = "http://bookservice.example/Websr_students/";
		String METHOD_NAME = "returnbook";
		String SOAP_ACTION = "http://tempuri.org/returnbook";

		h request = new h(NAMESPACE, METHOD_NAME);

		g propertyInfo = new g();
		propertyInfo.a("userid");
		propertyInfo.b((Object) userId);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new g();
		propertyInfo.a("idautosub");
		propertyInfo.b((Object) ("" + autoSubId));
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		// SOAP 1.1 envelope
		j envelope = new j(110);
		envelope.p = true;
		envelope.a(request);

		a_2 transport = new a_2(URL);

		transport.a(SOAP_ACTION, envelope);

		i result = (i) envelope.a();

		System.out.println("returnbook: " + result);
	}

}
