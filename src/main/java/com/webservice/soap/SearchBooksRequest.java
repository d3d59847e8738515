package com.webservice.soap;

import java.io.IOException;

import org.a.a.g;
import org.a.a.h;
import org.a.a.j;
import org.a.b.a_2;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Searches the text of the catalogue books for a word. getResult() gives the reply's title/percentage
 * pairs in their printed form ("title=...; percentage=...; "), or null when no book holds the word.
 */
public class SearchBooksRequest {

	private String word;

	private String result;

	public SearchBooksRequest(String word) {
		this.word = word;
	}

	public String getResult() {
		return result;
	}

	public void searchBooks() throws IOException, XmlPullParserException {

		String NAMESPACE = "http://tempuri.org/";
		String URL = "http://bookservice.example/Websr_students/";
		String METHOD_NAME = "searchbooks";
		String SOAP_ACTION = "http://tempuri.org/searchbooks";

		h request = new h(NAMESPACE, METHOD_NAME);

		g propertyInfo = new g();
		propertyInfo.a("word");
		propertyInfo.b((Object) word);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		// SOAP 1.1 envelope
		j envelope = new j(110);
		envelope.p = true;
		envelope.a(request);

		a_2 transport = new a_2(URL);

		transport.a(SOAP_ACTION, envelope);

		Object response = envelope.a();
		if (response instanceof h && ((h) response).a_() > 0) {
			result = String.valueOf(response);
		}
	}

}
