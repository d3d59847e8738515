/*
 * Sends the user and the device id to the signout SOAP operation and stores the reply's text for
 * getResponse(). Each send() builds its own request and blocks for the network call. The response
 * stays null until a call succeeds, and IOException or XmlPullParserException propagate to the
 * caller.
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
 * Signs the user (e-mail or user id) out on this device; the reply is compared with R.string.signout_success
 * and R.string.no_device.
 */
public class SignOutClient {

	private String user, deviceId;

	/**
	 * A null reply is stored as the string "null" by String.valueOf.
	 */
	private String response;

	public SignOutClient(String user, String deviceId) {
		this.user = user;
		this.deviceId = deviceId;
	}

	public String getResponse() {
		return response;
	}

	public void send() throws IOException, XmlPullParserException {

		String NAMESPACE = "http://tempuri.org/";
		String URL = "http://bookservice.example/Websr_students/";
		String METHOD_NAME = "signout";
		String SOAP_ACTION = "http://tempuri.org/signout";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("userid");
		propertyInfo.setValue(user);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("deviceid");
		propertyInfo.setValue(deviceId);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL);

		transport.call(SOAP_ACTION, envelope);

		// The reply must be a single value; a complex reply makes this cast throw
		// ClassCastException.
		SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

		response = String.valueOf(result);
	}

}
