// Stand-in for ksoap2's SoapEnvelope (ksoap2 is not served): writes the SOAP 1.1 request and reads the reply.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapEnvelope {

	public static final int VER10 = 100;
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;
	public Object bodyOut;
	public Element[] headerOut;

	/** Text of the first "return" element of the reply's Body. */
	protected String result;
	/** faultstring of a SOAP Fault in the reply, or null. */
	protected String fault;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public String toXml() {
		StringBuilder sb = new StringBuilder();
		// The version field is never read: the envelope always uses the SOAP 1.1 namespace, while
		// ksoap2 switches to the SOAP 1.2 namespace for VER12.
		sb.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header>");
		if (headerOut != null) {
			for (Element e : headerOut) {
				e.write(sb);
			}
		}
		sb.append("</v:Header><v:Body>");
		((SoapObject) bodyOut).write(sb);
		sb.append("</v:Body></v:Envelope>");
		return sb.toString();
	}

	public void parse(InputStream in) throws IOException, XmlPullParserException {
		result = null;
		fault = null;
		XmlPullParserFactory f = XmlPullParserFactory.newInstance();
		f.setNamespaceAware(true);
		XmlPullParser p = f.newPullParser();
		p.setInput(in, null);
		boolean inBody = false;
		for (int ev = p.next(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
			if (ev != XmlPullParser.START_TAG) {
				continue;
			}
			String name = p.getName();
			if ("Body".equals(name)) {
				inBody = true;
			} else if (inBody && "Fault".equals(name)) {
				fault = "SOAP Fault";
			} else if (fault != null && "faultstring".equals(name)) {
				fault = p.nextText();
			} else if (inBody && fault == null && "return".equals(name)) {
				// Only the text of the first return element is kept, and parsing stops here;
				// ksoap2 instead reads the whole body into SoapPrimitive or SoapObject values.
				result = p.nextText();
				return;
			}
		}
	}
}
