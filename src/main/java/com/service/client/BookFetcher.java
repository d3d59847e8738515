/*
 * Builds a SOAP 1.1 request for the returnbook operation with two string parameters, sends it over
 * HTTP and prints the single primitive value the reply carries. The constructor only stores the
 * two ids. Each fetch() call builds a fresh request, envelope and transport, so calls share no
 * state apart from those ids.
 */
package com.service.client;

import java.io.IOException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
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

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("userid");
		propertyInfo.setValue(userId);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("idautosub");
		// The id is sent as text: 7 becomes "7", and a null id becomes the text "null".
		propertyInfo.setValue("" + autoSubId);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		// With ksoap2's dotNet flag the parameters are written in the operation's namespace, which
		// is the form .NET services read.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL);

		// Network failures surface as IOException and an unparsable reply as
		// XmlPullParserException; both propagate to the caller.
		transport.call(SOAP_ACTION, envelope);

		// The cast expects a primitive reply; a complex reply object would throw
		// ClassCastException here.
		SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

		System.out.println("returnbook: " + result);
	}

}
