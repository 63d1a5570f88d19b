/*
 * Sends push-message broadcasts carrying an order JSON to the app's receiver, then reads the
 * notification posted under id 100022. An order without tenant_id posts nothing. One with
 * tenant_id posts a notification that opens the main screen, is titled with the school name and
 * uses the push title as its text. Sound and vibration are added only after the voice preference
 * is written as "true".
 */
package com.syremex.driving.broast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syremex.driving.AppTest;
import com.syremex.driving.activity.MainActivity;
import com.syremex.driving.app.Const;
import com.syremex.driving.utils.PrefsUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

public class MessageBroastTest extends AppTest {

	/**
	 * The JSON is left without its closing brace, so each case either closes it at once or appends
	 * tenant_id first.
	 */
	private static final String ORDER = "{'orderId':'1011','scheduling_id':'P1-1-20261221','week_date':'1','space_id':'1','time_id':'1',"
			+ "'km_id':'2','car_id':'1','stu_id':'13800000001','stu_name':'刘洋','create_time':'2026-12-16 10:00:00'";

	private Notification push(String content) {
		Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName());
		app.sendBroadcast(push.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "新的预约").putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content));
		// Robolectric delivers broadcasts through the main looper, so idling it runs the receiver
		// before the notification is read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// This returns null when nothing was posted under that id, which the first assertion
		// relies on.
		return nm.getNotification(100022);
	}

	@Test
	public void orderPushShowsANotificationOpeningMainWithSoundWhenVoiceIsOn() {
		assertNull(push(ORDER + "}"));
		Notification n = push(ORDER + ",'tenant_id':'1'}");
		// The notification's title is the school name, while the push title becomes its text.
		assertEquals("示例驾校", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("新的预约", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// With the voice preference unset, the notification carries no sound.
		assertNull(n.sound);
		// The preference is read again on each push, so the next push must pick up the change.
		PrefsUtils.writePrefs(app, Const.voice, "true");
		n = push(ORDER + ",'tenant_id':'1'}");
		assertTrue(n.sound != null && (n.defaults & Notification.DEFAULT_VIBRATE) != 0);
	}
}
