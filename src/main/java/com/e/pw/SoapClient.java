package com.e.pw;

import java.io.IOException;

import org.a.a.g;
import org.a.a.h;
import org.a.a.i;
import org.a.a.j;
import org.a.b.a_2;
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

		h request = new h(NAMESPACE, METHOD_NAME);

		g propertyInfo = new g();
		propertyInfo.a("email");
		propertyInfo.b((Object) email);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new g();
		propertyInfo.a("password");
		propertyInfo.b((Object) password);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new g();
		propertyInfo.a("deviceid");
		propertyInfo.b((Object) deviceId);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		// SOAP 1.1 envelope
		j envelope = new j(110);
		envelope.p = true;
		envelope.a(request);

		a_2 transport = new a_2(URL);

		transport.a(SOAP_ACTION, envelope);

		i result = (i) envelope.a();

		response = String.valueOf(result);
	}

}
