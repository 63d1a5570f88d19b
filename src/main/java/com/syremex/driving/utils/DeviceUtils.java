/*
 * Static readers of screen size, build fields, telephony identifiers and the Wi-Fi MAC address,
 * each returning a String. Every value passes through nonNull. The telephony and Wi-Fi readers
 * also catch any exception, so a missing permission or service gives "" rather than null or a
 * thrown exception.
 */
package com.syremex.driving.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息工具，版本检查时上报。读不到的项返回 ""
 */
public class DeviceUtils {

	/** 屏幕宽度（像素） */
	public static String getWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// The metrics come from the activity's default display, and the size is returned as a
		// decimal string such as "1080".
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return String.valueOf(dm.widthPixels);
	}

	/** 屏幕高度（像素） */
	public static String getHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return String.valueOf(dm.heightPixels);
	}

	/** 手机品牌 */
	public static String getBrand() {
		return nonNull(Build.BRAND);
	}

	/** 手机型号 */
	public static String getModel() {
		return nonNull(Build.MODEL);
	}

	/** 系统版本 */
	public static String getOsVersion() {
		return nonNull(Build.VERSION.RELEASE);
	}

	/** IMEI，没有权限或读不到时为 "" */
	@SuppressLint("MissingPermission")
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId throws SecurityException without the phone-state permission, and the
			// catch turns that into "".
			return nonNull(tm.getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	/** IMSI，没有权限或读不到时为 "" */
	@SuppressLint("MissingPermission")
	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			return nonNull(tm.getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	/** WIFI 网卡地址 */
	public static String getMacAddress(Context context) {
		try {
			// The application context is used to get the Wi-Fi service, so an activity context can
			// be passed in.
			WifiManager wm = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			// A null connection info and a null address both become "".
			return info == null ? "" : nonNull(info.getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The single place where null becomes "" for every reader above.
	 */
	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
