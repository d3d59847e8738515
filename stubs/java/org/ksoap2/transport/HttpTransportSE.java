// Stand-in for the SOAP client library's HTTP transport (kSOAP2's
// org.ksoap2.transport.HttpTransportSE): posts a SOAP 1.1 envelope to the service URL with
// HttpURLConnection and reads the reply envelope with XmlPull. Written from its callers in com.e.pw.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Sends the envelope's request with the given SOAPAction and reads the reply into the envelope.
	 * A SOAP Fault reply is kept in the envelope (its getResponse() throws it); an HTTP error without
	 * a SOAP Fault is an IOException; a reply that is not a SOAP envelope is an XmlPullParserException.
	 */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = envelope.toXml().getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();

			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null)
				throw new IOException("HTTP request failed, HTTP status: " + status);
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser parser = factory.newPullParser();
				parser.setInput(in, null);
				boolean fault;
				try {
					fault = envelope.readReply(parser);
				} catch (XmlPullParserException e) {
					if (status >= 400)
						throw new IOException("HTTP request failed, HTTP status: " + status);
					throw e;
				}
				if (status >= 400 && !fault)
					throw new IOException("HTTP request failed, HTTP status: " + status);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
