// Stand-in for the SOAP client library's fault exception (kSOAP2's org.ksoap2.SoapFault): raised when
// the service answers with a SOAP Fault instead of a result. Written from its callers in this project.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

	/** The fault's faultcode, e.g. "soap:Server". */
	public final String faultcode;

	/** The fault's faultstring: the service's own words for what went wrong. */
	public final String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}

	@Override
	public String toString() {
		return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
	}
}
