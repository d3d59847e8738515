package com.e.pw;

import java.io.IOException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Downloads the bookmarks, notes and highlights stored on the server for one book of the user. The reply is
 * a list of strings; getResponse() gives it in its printed form ("string=...; string=...;"), which
 * BookSyncTask reads by position.
 */
public class SoapClient2 {

	private String email, bookId;

	private String response;

	public SoapClient2(String email, String bookId) {
		this.email = email;
		this.bookId = bookId;
	}

	public String getResponse() {
		return response;
	}

	public void call() throws IOException, XmlPullParserException {

		String NAMESPACE = "http://tempuri.org/";
		String URL = "http://bookservice.example/Websr_students/";
		String METHOD_NAME = "getsyncdata";
		String SOAP_ACTION = "http://tempuri.org/getsyncdata";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("email");
		propertyInfo.setValue(email);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("bookid");
		propertyInfo.setValue(bookId);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL);

		transport.call(SOAP_ACTION, envelope);

		response = String.valueOf(envelope.getResponse());
	}

}
