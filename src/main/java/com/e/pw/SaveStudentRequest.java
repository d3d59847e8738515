package com.e.pw;

import java.io.IOException;

import org.a.a.g;
import org.a.a.h;
import org.a.a.i;
import org.a.a.j;
import org.a.b.a_2;
import org.xmlpull.v1.XmlPullParserException;

public class SaveStudentRequest {

	private String name, school, grade, division, password, studentId;

	private String result;

	public SaveStudentRequest(String name, String school, String grade, String division, String password,
			String studentId) {

		this.name = name;
		this.school = school;
		this.grade = grade;
		this.division = division;
		this.password = password;
		this.studentId = studentId;
	}

	public String getResult() {
		return result;
	}

	public void saveStudentInfo() throws IOException, XmlPullParserException {

		String NAMESPACE = "http://tempuri.org/";
		String URL = "http://bookservice.example/Websr_students/";
		String METHOD_NAME = "Savestudentinfo";
		String SOAP_ACTION = "http://tempuri.org/Savestudentinfo";

		h request = new h(NAMESPACE, METHOD_NAME);

		g propertyInfo = new g();
		propertyInfo.a("id");
		propertyInfo.b((Object) studentId);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new g();
		propertyInfo.a("name");
		propertyInfo.b((Object) name);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new g();
		propertyInfo.a("school");
		propertyInfo.b((Object) school);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new g();
		propertyInfo.a("grade");
		propertyInfo.b((Object) grade);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new g();
		propertyInfo.a("division");
		propertyInfo.b((Object) division);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new g();
		propertyInfo.a("password");
		propertyInfo.b((Object) password);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		// SOAP 1.1 envelope
		j envelope = new j(110);
		envelope.p = true;
		envelope.a(request);

		System.out.println("at 109 line ");

		a_2 transport = new a_2(URL);

		transport.a(SOAP_ACTION, envelope);

		i response = (i) envelope.a();

		result = String.valueOf(response);
	}

}
