/*
 * Stores every setting as text in one private SharedPreferences file. The boolean reader parses
 * that text, so a switch reads as on only when the text "true" (in any letter case) was written.
 */
package com.syremex.driving.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置保存工具：所有键值都以文本存进同一个 SharedPreferences 文件。
 */
public class PrefsUtils {

	private static final String PREFS_NAME = "yueche_prefs";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 读取配置，没有保存过时返回 ""
	 */
	public static String readPrefs(Context context, String key) {
		return getPrefs(context).getString(key, "");
	}

	/**
	 * 保存配置
	 */
	public static void writePrefs(Context context, String key, String value) {
		// commit() writes the change before it returns, so a read right after this call sees the
		// new value.
		getPrefs(context).edit().putString(key, value).commit();
	}

	/**
	 * 读取开关配置：值以文本保存，"true" 为开，没有保存过时为关
	 */
	public static boolean readBooleanPrefs(Context context, String key) {
		return Boolean.parseBoolean(readPrefs(context, key));
	}
}
