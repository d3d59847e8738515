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
		propertyInfo.a("email");
		propertyInfo.b((Object) email);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.a("password");
		propertyInfo.b((Object) password);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.a("deviceid");
		propertyInfo.b((Object) deviceId);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.p = true;
		envelope.a(request);

		HttpTransportSE transport = new HttpTransportSE(URL);

		transport.a(SOAP_ACTION, envelope);

		SoapPrimitive result = (SoapPrimitive) envelope.a();

		response = String.valueOf(result);
	}

}
