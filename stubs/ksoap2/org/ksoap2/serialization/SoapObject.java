// Stand-in for ksoap2's SoapObject (ksoap2 is not served): the method call put in the SOAP body.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Node;

public class SoapObject {

	private String namespace;
	private String name;
	private List<String> names = new ArrayList<String>();
	private List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	/** Writes &lt;n0:name xmlns:n0="namespace"&gt;&lt;property&gt;text&lt;/property&gt;...&lt;/n0:name&gt;. */
	public void write(StringBuilder sb) {
		sb.append("<n0:").append(name).append(" xmlns:n0=\"").append(Node.escape(namespace)).append("\">");
		for (int i = 0; i < names.size(); i++) {
			sb.append('<').append(names.get(i)).append('>');
			if (values.get(i) != null) {
				// Each value is written as the escaped text of its toString, so a nested
				// SoapObject becomes text rather than child elements as in ksoap2.
				sb.append(Node.escape(values.get(i).toString()));
			}
			sb.append("</").append(names.get(i)).append('>');
		}
		sb.append("</n0:").append(name).append('>');
	}
}
