// Stand-in for the AMap location SDK's AMapLocException (the SDK is not used): the error of a fix, 0 when fine.
package com.amap.api.location;

public class AMapLocException extends Exception {

	private int errorCode;

	public AMapLocException(int errorCode) {
		super("location error " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
