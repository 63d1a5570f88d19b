// Stand-in for kxml2's kdom Node (kxml2 is not served): a node holding text and element children.
package org.kxml2.kdom;

import java.util.ArrayList;
import java.util.List;

public class Node {

	public static final int ELEMENT = 2;
	public static final int TEXT = 4;

	protected List<Object> children = new ArrayList<Object>();
	protected List<Integer> types = new ArrayList<Integer>();

	/** type is ELEMENT (child is an Element) or TEXT (child is a String). */
	public void addChild(int type, Object child) {
		types.add(type);
		children.add(child);
	}

	/** Writes the children as XML; text is escaped. */
	protected void writeChildren(StringBuilder sb) {
		for (int i = 0; i < children.size(); i++) {
			if (types.get(i) == ELEMENT) {
				((Element) children.get(i)).write(sb);
			} else {
				sb.append(escape(String.valueOf(children.get(i))));
			}
		}
	}

	public static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
