package com.e.pw;

import java.io.IOException;

import org.a.a.g;
import org.a.a.h;
import org.a.a.i;
import org.a.a.j;
import org.a.b.a_2;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Books (borrows) a catalogue book, named by its idautosub. The reply is a number: negative booked,
 * 0 booking limit reached, 99 nothing to show, other positive already booked.
 */
public class SoapRequest2 {

	private String userId;

	private Integer autoSubId;

	private String response;

	public SoapRequest2(String userId, Integer autoSubId) {
		this.userId = userId;
		this.autoSubId = autoSubId;
	}

	public String getResponse() {
		return response;
	}

	public void send() throws IOException, XmlPullParserException {

		String NAMESPACE = "http://tempuri.org/";
		String URL = "http://bookservice.example/Websr_students/";
		String METHOD_NAME = "bookabook";
		String SOAP_ACTION = "http://tempuri.org/bookabook";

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

		response = String.valueOf(result);
	}

}
