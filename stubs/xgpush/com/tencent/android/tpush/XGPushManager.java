// Stand-in for the XG push SDK's XGPushManager (the push service is not served): registering gives the
// device a token kept in preferences, answers the callback on the main thread and tells the receiver.
package com.tencent.android.tpush;

import java.util.UUID;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class XGPushManager {

	/**
	 * Unlike the real XG SDK, which gets its token from the XG push service and can report onFail,
	 * this always succeeds with a random UUID made on the device.
	 */
	public static void registerPush(Context context, final String account, final XGIOperateCallback callback) {
		final Context app = context.getApplicationContext();
		SharedPreferences prefs = app.getSharedPreferences("xgpush", Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			prefs.edit().putString("token", token).commit();
		}
		final String t = token;
		if (XGPushConfig.debug) {
			Log.d("XGPush", "registerPush account=" + account + " token=" + t);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess(t, 0);
				}
				Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
				intent.setPackage(app.getPackageName());
				intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_REGISTER);
				intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
				intent.putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account);
				app.sendBroadcast(intent);
			}
		});
	}
}
