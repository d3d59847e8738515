package com.e.pw;

import java.io.IOException;

import org.a.a.g;
import org.a.a.h;
import org.a.a.i;
import org.a.a.j;
import org.a.b.a_2;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Changes the password of the signed-in user; the reply is compared with R.string.change_pw_success and
 * R.string.invalid_pw.
 */
public class LoginRequest {

	private String user, oldPassword, newPassword;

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

		h request = new h(NAMESPACE, METHOD_NAME);

		g propertyInfo = new g();
		propertyInfo.a("userid");
		propertyInfo.b((Object) user);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new g();
		propertyInfo.a("oldpassword");
		propertyInfo.b((Object) oldPassword);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new g();
		propertyInfo.a("newpassword");
		propertyInfo.b((Object) newPassword);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		// the request carries the passwords, so only the method name is logged
		System.out.println("Request: " + METHOD_NAME);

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
