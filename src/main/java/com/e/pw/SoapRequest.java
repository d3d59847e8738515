package com.e.pw;

import java.io.IOException;

import org.a.a.g;
import org.a.a.h;
import org.a.a.i;
import org.a.a.j;
import org.a.b.a_2;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Uploads the reader's bookmarks, notes and highlights of one book (flattened to strings: 6 per bookmark,
 * 7 per note, 8 per highlight), the reading time and the page turns.
 */
public class SoapRequest {

	private String email, deviceId, bookId, elapsedTime;

	private String[] bookmarks, notes, highlights;

	private int pageTurns;

	private String responseMessage;

	public SoapRequest(String email, String deviceId, String bookId, String[] bookmarks, String[] notes,
			String[] highlights, String elapsedTime, int pageTurns) {
		this.email = email;
		this.deviceId = deviceId;
		this.bookId = bookId;
		this.bookmarks = bookmarks;
		this.notes = notes;
		this.highlights = highlights;
		this.elapsedTime = elapsedTime;
		this.pageTurns = pageTurns;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void execute() throws IOException, XmlPullParserException {

		String NAMESPACE = "http://tempuri.org/";
		String URL = "http://bookservice.example/Websr_students/";
		String METHOD_NAME = "savesyncdata";
		String SOAP_ACTION = "http://tempuri.org/savesyncdata";

		h request = new h(NAMESPACE, METHOD_NAME);

		String[] names = { "email", "deviceid", "bookid" };
		String[] values = { email, deviceId, bookId };
		for (int k = 0; k < names.length; k++) {
			g propertyInfo = new g();
			propertyInfo.a(names[k]);
			propertyInfo.b((Object) values[k]);
			propertyInfo.a(String.class);
			request.a(propertyInfo);
		}

		// each array is sent as repeated properties of one name, in order
		String[][] arrays = { bookmarks, notes, highlights };
		String[] arrayNames = { "bookmark", "note", "highlight" };
		for (int k = 0; k < arrays.length; k++) {
			for (int n = 0; n < arrays[k].length; n++) {
				g propertyInfo = new g();
				propertyInfo.a(arrayNames[k]);
				propertyInfo.b((Object) arrays[k][n]);
				propertyInfo.a(String.class);
				request.a(propertyInfo);
			}
		}

		g propertyInfo = new g();
		propertyInfo.a("elapsedtime");
		propertyInfo.b((Object) elapsedTime);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new g();
		propertyInfo.a("pageturns");
		propertyInfo.b((Object) ("" + pageTurns));
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		// SOAP 1.1 envelope
		j envelope = new j(110);
		envelope.p = true;
		envelope.a(request);

		a_2 transport = new a_2(URL);

		transport.a(SOAP_ACTION, envelope);

		i result = (i) envelope.a();

		responseMessage = String.valueOf(result);
	}

}
