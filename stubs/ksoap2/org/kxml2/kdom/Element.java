// Stand-in for kxml2's kdom Element (kxml2 is not served): an XML element for SOAP headers.
package org.kxml2.kdom;

import java.util.ArrayList;
import java.util.List;

public class Element extends Node {

	private String namespace;
	private String name;
	private List<String[]> attributes = new ArrayList<String[]>();

	public Element createElement(String namespace, String name) {
		Element e = new Element();
		e.namespace = namespace;
		e.name = name;
		return e;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public void setAttribute(String namespace, String name, String value) {
		// Each call appends, so setting an attribute twice writes it twice and a null value writes
		// "null"; kxml2 replaces a matching attribute and removes it on null.
		attributes.add(new String[] { namespace, name, value });
	}

	/** Writes the element as XML, its namespace as the default one (xmlns="..."). */
	public void write(StringBuilder sb) {
		sb.append('<').append(name);
		if (namespace != null && namespace.length() > 0) {
			sb.append(" xmlns=\"").append(escape(namespace)).append('"');
		}
		for (int i = 0; i < attributes.size(); i++) {
			String[] a = attributes.get(i);
			if (a[0] != null && a[0].length() > 0) {
				sb.append(" xmlns:a").append(i).append("=\"").append(escape(a[0])).append('"');
				sb.append(" a").append(i).append(':');
			} else {
				sb.append(' ');
			}
			sb.append(a[1]).append("=\"").append(escape(String.valueOf(a[2]))).append('"');
		}
		sb.append('>');
		writeChildren(sb);
		sb.append("</").append(name).append('>');
	}
}
