// Stand-in for the SOAP client library's simple reply value (kSOAP2's SoapPrimitive, called here under
// the obfuscated name org.a.a.i): the text of a reply element that holds no child elements.
// Written from its callers in com.e.pw.
package org.a.a;

public class i {

	private final String name;

	private final String text;

	public i(String name, String text) {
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
