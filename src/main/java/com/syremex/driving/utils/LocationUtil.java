/*
 * Runs an AMap network-based location request. startLocation registers the listener. On each fix,
 * the listener passes a colon-joined location string to the optional callback and stores longitude
 * and latitude in preferences. stopLocation unregisters and destroys the proxy, and only clears
 * the field when nothing was started.
 */
package com.syremex.driving.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.syremex.driving.app.Const;

public class LocationUtil {
	private Context context;
	private LocationManagerProxy mLocationManagerProxy;
	private LocationCallBack locationCallBack;

	public LocationUtil(Context context) {
		this.context = context;
	}

	public void startLocation() {
		/*
		 * 第一个参数：定位方式（网络定位）
		 * 第二个参数：定位间隔，-1 表示单次定位
		 * 第三个参数：定位距离，单位米
		 * 第四个参数：定位监听
		 */
		mLocationManagerProxy = LocationManagerProxy.getInstance(context);
		mLocationManagerProxy.requestLocationData("lbs",-1, 15, aMapLocationListener);
		mLocationManagerProxy.setGpsEnable(false);
	}

	public void stopLocation() {
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(aMapLocationListener);
			mLocationManagerProxy.destroy();
		}
		// Clearing the field makes a later stopLocation skip the destroyed proxy, and
		// startLocation always fetches a new one.
		mLocationManagerProxy = null;
	}

	public void setLocationCallBack(LocationCallBack locationCallBack) {
		this.locationCallBack = locationCallBack;
	}

	AMapLocationListener aMapLocationListener = new AMapLocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			// A null fix is ignored: neither the callback nor the preferences change.
			if (aMapLocation != null) {
				if (locationCallBack != null) {
					// The callback gets latitude first, so latitude 31.2, longitude 121.5,
					// province P, city C and district D give "31.2:121.5:P:C:D".
					locationCallBack.onLocationCallBack(aMapLocation
							.getLatitude()
							+ ":"
							+ aMapLocation.getLongitude()
							+ ":"
							+ aMapLocation.getProvince()
							+ ":"
							+ aMapLocation.getCity()
							+ ":"
							+ aMapLocation.getDistrict());
				}
				// 经度 (longitude) goes under Const.jd and 纬度 (latitude) under Const.wd.
				PrefsUtils.writePrefs(context, Const.jd,
						aMapLocation.getLongitude() + "");
				PrefsUtils.writePrefs(context, Const.wd,
						aMapLocation.getLatitude() + "");

			}

		}

	};

	public interface LocationCallBack {
		void onLocationCallBack(String arg);
	}

}
