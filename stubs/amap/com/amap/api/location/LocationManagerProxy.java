// Stand-in for the AMap location SDK's LocationManagerProxy (the SDK is not used): hands requests on to
// android.location.LocationManager ("lbs" is the network provider) and the address to android.location.Geocoder.
package com.amap.api.location;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class LocationManagerProxy {

	private Context context;
	private LocationManager manager;
	private boolean gpsEnable;
	private Map<AMapLocationListener, LocationListener> requests = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext();
		manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** Whether requests made after this also use GPS. */
	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
	}

	/** minTime -1 asks for one fix only. */
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		LocationListener forward = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(toAMapLocation(location));
			}

			@Override
			public void onStatusChanged(String p, int status, Bundle extras) {
				listener.onStatusChanged(p, status, extras);
			}

			@Override
			public void onProviderEnabled(String p) {
				listener.onProviderEnabled(p);
			}

			@Override
			public void onProviderDisabled(String p) {
				listener.onProviderDisabled(p);
			}
		};
		removeUpdates(listener);
		requests.put(listener, forward);
		String name = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
		request(name, minTime, minDistance, forward);
		if (gpsEnable && !LocationManager.GPS_PROVIDER.equals(name)) {
			request(LocationManager.GPS_PROVIDER, minTime, minDistance, forward);
		}
	}

	private void request(String provider, long minTime, float minDistance, LocationListener forward) {
		if (minTime < 0) {
			manager.requestSingleUpdate(provider, forward, Looper.getMainLooper());
		} else {
			manager.requestLocationUpdates(provider, minTime, minDistance, forward, Looper.getMainLooper());
		}
	}

	private AMapLocation toAMapLocation(Location location) {
		AMapLocation a = new AMapLocation(location);
		try {
			// Each fix waits on this blocking Geocoder lookup on the main looper before the
			// listener hears of it. With no geocoder backend or no match, province, city and
			// district keep whatever AMapLocation gave them. The AMap SDK instead takes the
			// address from its own network location reply.
			List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (list != null && !list.isEmpty()) {
				a.province = list.get(0).getAdminArea();
				a.city = list.get(0).getLocality();
				a.district = list.get(0).getSubLocality();
			}
		} catch (IOException e) {
			// 没有地址服务时省市区留空
		}
		return a;
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forward = requests.remove(listener);
		if (forward != null) {
			manager.removeUpdates(forward);
		}
	}

	public void destroy() {
		for (LocationListener forward : requests.values()) {
			manager.removeUpdates(forward);
		}
		requests.clear();
	}
}
