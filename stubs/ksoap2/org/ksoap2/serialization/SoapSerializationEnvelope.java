// Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is not served).
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The text the service returned; a SOAP Fault or a reply without a return element throws. */
	public Object getResponse() throws IOException {
		// A fault throws a plain IOException here, where ksoap2 throws a SoapFault.
		if (fault != null) {
			throw new IOException("SOAP Fault: " + fault);
		}
		if (result == null) {
			throw new IOException("SOAP reply holds no return element");
		}
		return result;
	}
}
