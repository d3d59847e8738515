package com.e.pw;

import java.io.IOException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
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

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.a("id");
		propertyInfo.b((Object) studentId);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.a("name");
		propertyInfo.b((Object) name);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.a("school");
		propertyInfo.b((Object) school);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.a("grade");
		propertyInfo.b((Object) grade);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.a("division");
		propertyInfo.b((Object) division);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.a("password");
		propertyInfo.b((Object) password);
		propertyInfo.a(String.class);
		request.a(propertyInfo);

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.p = true;
		envelope.a(request);

		System.out.println("at 109 line ");

		HttpTransportSE transport = new HttpTransportSE(URL);

		transport.a(SOAP_ACTION, envelope);

		SoapPrimitive response = (SoapPrimitive) envelope.a();

		result = String.valueOf(response);
	}

}
