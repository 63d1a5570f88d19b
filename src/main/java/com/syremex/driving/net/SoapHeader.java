/*
 * Builds the one-element SOAP header array: an AuthenticationToken element in Const.nameSpace
 * wrapping an account element. A null account becomes an empty text node, so the element is always
 * present.
 */
package com.syremex.driving.net;

import com.syremex.driving.app.Const;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * SOAP 头：带上当前账号
 * <pre>
 * &lt;AuthenticationToken xmlns="Const.nameSpace"&gt;&lt;account&gt;账号&lt;/account&gt;&lt;/AuthenticationToken&gt;
 * </pre>
 */
public class SoapHeader {

	public static Element[] getElement(String account) {
		Element[] header = new Element[1];
		header[0] = new Element().createElement(Const.nameSpace, "AuthenticationToken");
		Element accountElement = new Element().createElement(Const.nameSpace, "account");
		accountElement.addChild(Node.TEXT, account == null ? "" : account);
		header[0].addChild(Node.ELEMENT, accountElement);
		return header;
	}
}
