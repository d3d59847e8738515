package com.e.pw;

import java.io.IOException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class PasswordMailer {

	private String message, reply, email, password;

	public PasswordMailer(String email, String password) {
		this.email = email;
		this.password = password;
	}

	public String getMessage() {
		return message;
	}

	public void sendPassword() throws IOException, XmlPullParserException {

		String NAMESPACE = "http://tempuri.org/";
		String URL = "http://bookservice.example/Websr_students/";
		String METHOD_NAME = "SendPasswordbyMailbyApp";
		String SOAP_ACTION = "http://tempuri.org/SendPasswordbyMailbyApp";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo propertyInfo = new PropertyInfo(); // Create Property Info
		propertyInfo.setName("email"); // Set Property Name
		propertyInfo.setValue(email); // Set Value
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo(); // Create Property Info
		propertyInfo.setName("password"); // Set Property Name
		propertyInfo.setValue(password); // Set Value
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		PropertyInfo appTypeInfo = new PropertyInfo(); // Create Property Info
		appTypeInfo.setName("apptype"); // Set Property Name
		appTypeInfo.setValue("sdl"); // Set Value
		// the apptype property is sent as a string
		appTypeInfo.setType(String.class);
		request.addProperty(appTypeInfo);

		// the request carries the password, so only the method name is logged
		System.out.println("Request: " + METHOD_NAME);

		// Create envelope (SOAP 1.1)
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.dotNet = true;
		// Set its body to the request
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL);

		transport.call(SOAP_ACTION, envelope);

		SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

		reply = String.valueOf(response);

		message = String.valueOf(response);
	}

}
