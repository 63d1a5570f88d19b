// Stand-in for the AMap 2D map SDK's Marker (the SDK is not used): a marker shown as a view of the map.
package com.amap.api.maps2d.model;

public class Marker {

	private MarkerOptions options;
	private Object object;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public BitmapDescriptor getIcon() {
		return options.icon;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}
}
