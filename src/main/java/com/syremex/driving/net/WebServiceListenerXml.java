/*
 * Callback that receives JsonAsynTaskXml's response string, null on failure.
 */
package com.syremex.driving.net;

public interface WebServiceListenerXml {
	void onComplete(String result);

}
