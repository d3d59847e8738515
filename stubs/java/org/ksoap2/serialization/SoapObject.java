// Stand-in for the SOAP client library's structured object (kSOAP2's
// org.ksoap2.serialization.SoapObject): a request (namespace + method name + parameters) or a reply
// element with child elements, whose children are read by index or by name. Written from its callers
// in com.e.pw.
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {

	private final String namespace;

	private final String name;

	private final ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** Adds a parameter; returns this object. */
	public SoapObject addProperty(PropertyInfo property) {
		properties.add(property);
		return this;
	}

	/** The number of properties (parameters or child elements). */
	public int getPropertyCount() {
		return properties.size();
	}

	/** The value of the property at index: a SoapObject, a SoapPrimitive or null. */
	public Object getProperty(int index) {
		return properties.get(index).getValue();
	}

	/** The value of the first property with this name; a name not present is an error. */
	public Object getProperty(String name) {
		for (PropertyInfo property : properties) {
			if (name.equals(property.getName()))
				return property.getValue();
		}
		throw new RuntimeException("illegal property: " + name + " in " + this.name);
	}

	String getNamespace() {
		return namespace;
	}

	String getName() {
		return name;
	}

	ArrayList<PropertyInfo> getProperties() {
		return properties;
	}

	/** name{property=value; property=value; } with nested objects written the same way. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append('{');
		for (PropertyInfo property : properties)
			text.append(property.getName()).append('=').append(property.getValue()).append("; ");
		return text.append('}').toString();
	}
}
