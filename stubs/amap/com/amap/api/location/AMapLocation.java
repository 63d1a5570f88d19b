// Stand-in for the AMap location SDK's AMapLocation (the SDK is not used): an Android fix with its address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	String province;
	String city;
	String district;
	/**
	 * In this stub the error code is always 0, so no location ever reports an error, whereas the
	 * SDK sets a nonzero code when locating fails.
	 */
	private AMapLocException exception = new AMapLocException(0);

	public AMapLocation(Location location) {
		super(location);
	}

	public AMapLocException getAMapException() {
		return exception;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
