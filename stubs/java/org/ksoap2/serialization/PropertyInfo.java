// Stand-in for the SOAP client library's request parameter (kSOAP2's
// org.ksoap2.serialization.PropertyInfo): one named value of a request, with its type. Written from
// its callers in com.e.pw.
package org.ksoap2.serialization;

public class PropertyInfo {

	private String name;

	private Object value;

	private Object type;

	/** Sets the parameter's element name. */
	public void setName(String name) {
		this.name = name;
	}

	/** Sets the parameter's value (a String, Integer, ... or a nested SoapObject). */
	public void setValue(Object value) {
		this.value = value;
	}

	/** Sets the parameter's type, e.g. String.class. */
	public void setType(Object type) {
		this.type = type;
	}

	String getName() {
		return name;
	}

	Object getValue() {
		return value;
	}

	/** The type set, else the class of the value. */
	Object getType() {
		if (type == null && value != null)
			return value.getClass();
		return type;
	}
}
