package com.e.pw;

import java.io.IOException;

import org.a.a.g;
import org.a.a.h;
import org.a.a.i;
import org.a.a.j;
import org.a.b.a_2;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Signs the user (e-mail or user id) out on this device; the reply is compared with R.string.signout_success
 * and R.string.no_device.
 */
public class SignOutClient {

	private String user, deviceId;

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

		h request = new h(NAMESPACE, METHOD_NAME);

		g propertyInfo = new g();
		propertyInfo.a("userid");
		propertyInfo.b((Object) user);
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
