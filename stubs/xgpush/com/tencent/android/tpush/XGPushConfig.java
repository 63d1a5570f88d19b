// Stand-in for the XG push SDK's XGPushConfig (the push service is not served).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	static boolean debug;

	/** When on, the push stand-in logs what it does. */
	public static void enableDebug(Context context, boolean enable) {
		debug = enable;
	}
}
