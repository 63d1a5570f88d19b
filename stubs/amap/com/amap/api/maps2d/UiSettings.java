// Stand-in for the AMap 2D map SDK's UiSettings (the SDK is not used); this map has no location button.
package com.amap.api.maps2d;

public class UiSettings {

	private boolean myLocationButtonEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButtonEnabled;
	}
}
