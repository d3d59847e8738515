/*
 * Sends the savesyncdata SOAP operation and stores the reply's text. The request carries the
 * user's e-mail, device id and book id, then every bookmark, note and highlight string, then the
 * reading time and the page turns. Each execute() builds a fresh request from the fields set in
 * the constructor, so calling it again uploads the same data again.
 */
package com.e.pw;

import java.io.IOException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Uploads the reader's bookmarks, notes and highlights of one book (flattened to strings: 6 per bookmark,
 * 7 per note, 8 per highlight), the reading time and the page turns.
 */
public class SoapRequest {

	private String email, deviceId, bookId, elapsedTime;

	/**
	 * None of these arrays may be null, since execute() reads the length of each one; an empty
	 * array adds no properties.
	 */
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

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		String[] names = { "email", "deviceid", "bookid" };
		String[] values = { email, deviceId, bookId };
		for (int k = 0; k < names.length; k++) {
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.setName(names[k]);
			propertyInfo.setValue(values[k]);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}

		// each array is sent as repeated properties of one name, in order
		String[][] arrays = { bookmarks, notes, highlights };
		String[] arrayNames = { "bookmark", "note", "highlight" };
		for (int k = 0; k < arrays.length; k++) {
			// Order matters: the service receives all bookmark properties first, then the notes,
			// then the highlights, each in array order. Two bookmarks of 6 strings each, for
			// example, add 12 properties named bookmark.
			for (int n = 0; n < arrays[k].length; n++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				propertyInfo.setName(arrayNames[k]);
				propertyInfo.setValue(arrays[k][n]);
				propertyInfo.setType(String.class);
				request.addProperty(propertyInfo);
			}
		}

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("elapsedtime");
		propertyInfo.setValue(elapsedTime);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("pageturns");
		// The int is sent as decimal text, so 15 becomes "15".
		propertyInfo.setValue("" + pageTurns);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL);

		transport.call(SOAP_ACTION, envelope);

		// A reply that is not a single value makes this cast throw ClassCastException; a null
		// reply is stored as "null".
		SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

		responseMessage = String.valueOf(result);
	}

}
