/*
 * Sends the user id, the old password and the new password to the changepassword SOAP operation
 * and keeps the reply as text. Each send() builds a fresh request, envelope and transport, then
 * blocks until the reply arrives. getResponse() stays null until a send() succeeds, and a failing
 * call throws IOException or XmlPullParserException without changing it.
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
 * Changes the password of the signed-in user; the reply is compared with R.string.change_pw_success and
 * R.string.invalid_pw.
 */
public class LoginRequest {

	private String user, oldPassword, newPassword;

	/**
	 * Holds the reply as text; a null reply is stored as the string "null" through String.valueOf.
	 */
	private String response;

	public LoginRequest(String user, String oldPassword, String newPassword) {
		this.user = user;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	public String getResponse() {
		return response;
	}

	public void send() throws IOException, XmlPullParserException {

		String NAMESPACE = "http://tempuri.org/";
		String URL = "http://bookservice.example/Websr_students/";
		String METHOD_NAME = "changepassword";
		String SOAP_ACTION = "http://tempuri.org/changepassword";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("userid");
		propertyInfo.setValue(user);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("oldpassword");
		propertyInfo.setValue(oldPassword);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("newpassword");
		propertyInfo.setValue(newPassword);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		// the request carries the passwords, so only the method name is logged
		System.out.println("Request: " + METHOD_NAME);

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		// With dotNet set, ksoap2 writes the parameters in the namespaced form that .NET services
		// read.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL);

		transport.call(SOAP_ACTION, envelope);

		// The cast throws ClassCastException if the service answers with a complex object instead
		// of a single value.
		SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

		response = String.valueOf(result);
	}

}
