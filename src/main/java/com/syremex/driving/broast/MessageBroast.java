/*
 * Handles push-service callbacks for the app. Registration, set-tag and unregistration results are
 * only logged, and the delete-tag, notification-clicked and notification-shown callbacks do
 * nothing. A text message triggers a NotificationUtil call only when its content parses as a JSON
 * object that contains all eleven expected keys. That call passes the message title, a fixed text
 * and MainActivity. Any other content is logged and dropped.
 */
package com.syremex.driving.broast;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.syremex.driving.activity.MainActivity;
import com.syremex.driving.utils.LogUtils;
import com.syremex.driving.utils.NotificationUtil;

import org.json.JSONObject;

/**
 * 
* @ClassName: MessageBroast 
* @Description: 信鸽
*
 */
public class MessageBroast extends XGPushBaseReceiver {

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult registerResult) {
		LogUtils.e("QQ2s", registerResult.getAccount());
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult clickedResult) {
	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult showedResult) {
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		LogUtils.e("QQa2", tagName);
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// This log runs before the null check. String concatenation renders a null content or
		// title as the text null instead of throwing.
		LogUtils.e("!", message.getContent() + message.getTitle());
		try {
			if (message.getContent() != null) {
				// every field must be present, otherwise no notification is shown
				JSONObject json = new JSONObject(message.getContent());
				String orderId = json.getString("orderId");
				String scheduling_id = json.getString("scheduling_id");
				String week_date = json.getString("week_date");
				String space_id = json.getString("space_id");
				String time_id = json.getString("time_id");
				String km_id = json.getString("km_id");
				String car_id = json.getString("car_id");
				String stu_id = json.getString("stu_id");
				String stu_name = json.getString("stu_name");
				String create_time = json.getString("create_time");
				String tenant_id = json.getString("tenant_id");
				NotificationUtil.notification(context, message.getTitle(), 
						"示例驾校", MainActivity.class);
			}
		} catch (Exception e) {
			// Malformed JSON or a missing key throws JSONException inside the try. The stack trace
			// is printed here and no notification is requested.
			e.printStackTrace();
		}

	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		// The int error code is turned into a string by concatenating it with an empty string.
		LogUtils.e("QQ2ss", errorCode + "");
	}
}
