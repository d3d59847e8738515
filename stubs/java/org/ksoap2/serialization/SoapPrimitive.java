// Stand-in for the SOAP client library's simple reply value (kSOAP2's
// org.ksoap2.serialization.SoapPrimitive): the text of a reply element that holds no child elements.
// Written from its callers in com.e.pw.
package org.ksoap2.serialization;

public class SoapPrimitive {

	private final String name;

	private final String text;

	public SoapPrimitive(String name, String text) {
		this.name = name;
		this.text = text;
	}

	String getName() {
		return name;
	}

	/** The element's text. */
	@Override
	public String toString() {
		return text;
	}
}
