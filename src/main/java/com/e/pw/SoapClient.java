/*
 * Sends the e-mail, password and device id to the LoginbyApp SOAP operation and keeps the reply as
 * text. sendRequest() builds a new request each time and blocks on the network call. getResponse()
 * returns null until a call succeeds, and failures throw IOException or XmlPullParserException.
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
 * Signs in: the reply is the user id, or a code ("0", "-1" .. "-5") that SignInTask turns into a dialog.
 */
public class SoapClient {

	private String email, password, deviceId;

	/**
	 * A null reply is stored as the string "null" by String.valueOf, which is none of the reply
	 * codes.
	 */
	private String response;

	public SoapClient(String email, String password, String deviceId) {
		this.email = email;
		this.password = password;
		this.deviceId = deviceId;
	}

	public String getResponse() {
		return response;
	}

	public void sendRequest() throws IOException, XmlPullParserException {

		String NAMESPACE = "http://tempuri.org/";
		String URL = "http://bookservice.example/Websr_students/";
		String METHOD_NAME = "LoginbyApp";
		String SOAP_ACTION = "http://tempuri.org/LoginbyApp";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("email");
		propertyInfo.setValue(email);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("password");
		propertyInfo.setValue(password);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("deviceid");
		propertyInfo.setValue(deviceId);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		// When dotNet is true, ksoap2 writes the parameters in the namespaced form that .NET
		// services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL);

		transport.call(SOAP_ACTION, envelope);

		// The cast throws ClassCastException when the reply is a complex object rather than a
		// single value.
		SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

		response = String.valueOf(result);
	}

}
