package com.e.pw;

import java.io.IOException;

import org.a.a.g;
import org.a.a.h;
import org.a.a.i;
import org.a.a.j;
import org.a.b.a_2;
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

		h request = new h(NAMESPACE, METHOD_NAME);

		g propertyInfo = new g(); // Create Property Info
		propertyInfo.a("email"); // Set Property Name
		propertyInfo.b((Object) email); // Set Value
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new g(); // Create Property Info
		propertyInfo.a("password"); // Set Property Name
		propertyInfo.b((Object) password); // Set Value
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		g appTypeInfo = new g(); // Create Property Info
		appTypeInfo.a("apptype"); // Set Property Name
		appTypeInfo.b((Object) "sdl"); // Set Value
		// the apptype property is sent as a string
		appTypeInfo.a(String.class);
		request.a(appTypeInfo);

		// the request carries the password, so only the method name is logged
		System.out.println("Request: " + METHOD_NAME);

		// Create envelope (SOAP 1.1)
		j envelope = new j(110);
		envelope.p = true;
		// Set its body to the request
		envelope.a(request);

		a_2 transport = new a_2(URL);

		transport.a(SOAP_ACTION, envelope);

		i response = (i) envelope.a();

		reply = String.valueOf(response);

		message = String.valueOf(response);
	}

}
