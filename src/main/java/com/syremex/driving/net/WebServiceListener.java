/*
 * Callback through which JsonAsynTask hands its result to the caller.
 */
package com.syremex.driving.net;

public interface WebServiceListener<Result> {
	void onComplete(Result result);

}
