/*
 * Sends the user id and the idautosub number to the bookabook SOAP operation and stores the
 * numeric reply as text. The caller reads that text against the codes in the class comment. send()
 * blocks for the call, and getResponse() is null until a call succeeds.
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

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("userid");
		propertyInfo.setValue(userId);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("idautosub");
		// Concatenation turns the Integer into decimal text, so 42 becomes "42"; a null autoSubId
		// is sent as "null".
		propertyInfo.setValue("" + autoSubId);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL);

		transport.call(SOAP_ACTION, envelope);

		SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

		// A null reply becomes the string "null", which matches none of the numeric codes.
		response = String.valueOf(result);
	}

}
