/*
 * Sends a student's id, name, school, grade, division and password to a SOAP service in one call
 * and keeps the service's answer as text. The constructor only stores the six values, and nothing
 * is sent until saveStudentInfo runs. getResult therefore returns null before that call and the
 * reply text after it. Network and parse failures reach the caller as IOException or
 * XmlPullParserException and leave result unchanged.
 */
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

		// Properties are added in the order id, name, school, grade, division, password. Each goes
		// out as a string under the name shown, so these names must match the service's parameter
		// names.
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("id");
		propertyInfo.setValue(studentId);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("name");
		propertyInfo.setValue(name);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("school");
		propertyInfo.setValue(school);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("grade");
		propertyInfo.setValue(grade);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("division");
		propertyInfo.setValue(division);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.setName("password");
		propertyInfo.setValue(password);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		System.out.println("at 109 line ");

		HttpTransportSE transport = new HttpTransportSE(URL);

		transport.call(SOAP_ACTION, envelope);

		// The service is expected to answer with a single primitive value; a complex answer would
		// make this cast fail.
		SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

		// String.valueOf turns a null response into the text "null" rather than leaving result
		// null.
		result = String.valueOf(response);
	}

}
