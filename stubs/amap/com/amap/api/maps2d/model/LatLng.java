// Stand-in for the AMap 2D map SDK's LatLng (the SDK is not used: it needs its maker's servers and a key).
package com.amap.api.maps2d.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude;
	}
}
