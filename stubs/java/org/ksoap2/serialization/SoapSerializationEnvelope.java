// Stand-in for the SOAP client library's envelope (kSOAP2's
// org.ksoap2.serialization.SoapSerializationEnvelope): writes the request object as a SOAP 1.1
// envelope and reads the reply envelope into SoapObject / SoapPrimitive objects or a SoapFault.
// Written from its callers in com.e.pw.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope {

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** true for a .NET service: parameters take the method's namespace and carry no xsi:type. */
	public boolean dotNet;

	private Object bodyOut;

	private Object bodyIn;

	/** version 110 = SOAP 1.1, the only one the code uses. */
	public SoapSerializationEnvelope(int version) {
		if (version != 110)
			throw new IllegalArgumentException("only SOAP 1.1 (110) is supported: " + version);
	}

	/** Sets the request object (a SoapObject) sent as the body. */
	public void setOutputSoapObject(Object body) {
		bodyOut = body;
	}

	/**
	 * The reply: the first child of the reply element (a SoapObject when it has child elements, a
	 * SoapPrimitive when it holds text, null when the reply element is empty).
	 */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		if (bodyIn instanceof SoapObject) {
			SoapObject reply = (SoapObject) bodyIn;
			return reply.getPropertyCount() == 0 ? null : reply.getProperty(0);
		}
		return bodyIn;
	}

	/** The request envelope as XML text. */
	public String toXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\" xmlns:xsi=\"").append(XSI)
				.append("\" xmlns:xsd=\"").append(XSD).append("\"><soap:Body>");
		SoapObject request = (SoapObject) bodyOut;
		if (dotNet) {
			xml.append('<').append(request.getName()).append(" xmlns=\"")
					.append(escape(request.getNamespace())).append("\">");
			writeProperties(xml, request);
			xml.append("</").append(request.getName()).append('>');
		} else {
			xml.append("<n0:").append(request.getName()).append(" xmlns:n0=\"")
					.append(escape(request.getNamespace())).append("\">");
			writeProperties(xml, request);
			xml.append("</n0:").append(request.getName()).append('>');
		}
		return xml.append("</soap:Body></soap:Envelope>").toString();
	}

	private void writeProperties(StringBuilder xml, SoapObject object) {
		for (PropertyInfo property : object.getProperties()) {
			Object value = property.getValue();
			xml.append('<').append(property.getName());
			if (value == null) {
				xml.append(" xsi:nil=\"true\"/>");
				continue;
			}
			if (!dotNet && !(value instanceof SoapObject))
				xml.append(" xsi:type=\"xsd:").append(xsdType(property.getType())).append('"');
			xml.append('>');
			if (value instanceof SoapObject)
				writeProperties(xml, (SoapObject) value);
			else
				xml.append(escape(String.valueOf(value)));
			xml.append("</").append(property.getName()).append('>');
		}
	}

	private static String xsdType(Object type) {
		if (type == Integer.class || type == int.class)
			return "int";
		if (type == Long.class || type == long.class)
			return "long";
		if (type == Boolean.class || type == boolean.class)
			return "boolean";
		if (type == Double.class || type == double.class)
			return "double";
		return "string";
	}

	static String escape(String text) {
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Reads a reply envelope from a namespace-aware parser positioned before it. Returns true when
	 * the body held a SOAP Fault (then getResponse() throws it).
	 */
	public boolean readReply(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		if ("Header".equals(parser.getName())) {
			skip(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		bodyIn = null;
		if (parser.nextTag() == XmlPullParser.START_TAG) {
			if ("Fault".equals(parser.getName()))
				bodyIn = readFault(parser);
			else
				bodyIn = readElement(parser);
		}
		return bodyIn instanceof SoapFault;
	}

	private SoapFault readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
		String code = null, message = null;
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			if ("faultcode".equals(parser.getName()))
				code = parser.nextText();
			else if ("faultstring".equals(parser.getName()))
				message = parser.nextText();
			else
				skip(parser);
		}
		return new SoapFault(code, message);
	}

	/** An element with child elements becomes a SoapObject, one with only text a SoapPrimitive, xsi:nil null. */
	private Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		String name = parser.getName();
		String namespace = parser.getNamespace();
		boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
		SoapObject object = null;
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (object == null)
					object = new SoapObject(namespace, name);
				PropertyInfo property = new PropertyInfo();
				property.setName(parser.getName());
				property.setValue(readElement(parser));
				object.addProperty(property);
			} else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT
					|| event == XmlPullParser.ENTITY_REF) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of reply in " + name);
			}
		}
		if (object != null)
			return object;
		return nil ? null : new SoapPrimitive(name, text.toString());
	}

	private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG)
				depth++;
			else if (event == XmlPullParser.END_TAG)
				depth--;
			else if (event == XmlPullParser.END_DOCUMENT)
				throw new XmlPullParserException("unexpected end of reply");
		}
	}
}
