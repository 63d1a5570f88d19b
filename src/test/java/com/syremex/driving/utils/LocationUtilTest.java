/*
 * Checks that LocationUtil, once started with the network provider enabled, passes one location to
 * its callback. The callback gets it as lat:lng:province:city:district, and the utility stores
 * longitude and latitude in prefs. Two locations are fed in, but only the first is expected to
 * arrive.
 */
package com.syremex.driving.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.syremex.driving.AppTest;
import com.syremex.driving.app.Const;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLocationManager;

public class LocationUtilTest extends AppTest {

	private static Location fix(double lat, double lng) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	@Test
	public void oneFixGoesToTheCallbackAndToPrefs() {
		ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		// The AMap location classes send the "lbs" provider to Android's network provider, so that
		// provider is the one enabled.
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		List<String> got = new ArrayList<String>();
		LocationUtil util = new LocationUtil(app);
		util.setLocationCallBack(got::add);
		util.startLocation();
		lm.simulateLocation(fix(39.942, 116.435));
		lm.simulateLocation(fix(39.996, 116.47));
		// Location updates are requested on the main looper, so idling it runs the callbacks
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		// one fix only; no address service here, so province, city and district are empty
		assertEquals(Collections.singletonList("39.942:116.435:null:null:null"), got);
		// The values show that jd holds the longitude and wd the latitude.
		assertEquals("116.435", PrefsUtils.readPrefs(app, Const.jd));
		assertEquals("39.942", PrefsUtils.readPrefs(app, Const.wd));
		util.stopLocation();
	}
}
