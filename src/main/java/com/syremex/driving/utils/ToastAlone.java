/*
 * Keeps one static Toast and reuses it, so every call puts in the new text and duration and shows
 * that same toast again instead of queueing another.
 */
package com.syremex.driving.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局只用一个 Toast：新的提示替换正在显示的提示，不会排队
 */
public class ToastAlone {

	private static Toast toast;

	public static void showToast(Context context, String text, int duration) {
		if (toast == null) {
			// The application context keeps the static field from holding on to an Activity.
			toast = Toast.makeText(context.getApplicationContext(), text, duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}

	public static void showToast(Context context, int resId, int duration) {
		showToast(context, context.getString(resId), duration);
	}
}
