package com.webservice.soap;

import java.io.IOException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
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

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("word");
		propertyInfo.setValue(word);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL);

		transport.call(SOAP_ACTION, envelope);

		Object response = envelope.getResponse();
		if (response instanceof SoapObject && ((SoapObject) response).getPropertyCount() > 0) {
			result = String.valueOf(response);
		}
	}

}
