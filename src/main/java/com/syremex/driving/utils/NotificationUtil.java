/*
 * Posts and cancels status-bar notifications. notification always posts under the fixed id 100022,
 * so each call replaces the previous one, and cancleNotification(context, 100022) removes it.
 */
package com.syremex.driving.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.syremex.R;
import com.syremex.driving.app.Const;

public class NotificationUtil {
	
	/**
	 * 发送通知
	 * @param context
	 * @param contextText
	 * @param title
	 * @param clazz
	 */
	@SuppressWarnings("deprecation")
	public static void notification(Context context,String contextText,String title , @SuppressWarnings("rawtypes") Class clazz){
		
		NotificationManager mnm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Tapping the notification starts the activity given by clazz; FLAG_AUTO_CANCEL below
		// removes the notification once it is tapped.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,new Intent(context, clazz), 0);
		Notification n = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher).setTicker("通知")
				.setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(contextText)
				.setContentIntent(contentIntent).build();
	    // This assignment replaces any flags the builder set.
	    n.flags = Notification.FLAG_AUTO_CANCEL;
		
		// Sound and vibration are added only when the voice preference is true; otherwise neither
		// is set here.
		boolean voice = PrefsUtils.readBooleanPrefs(context, Const.voice);
		if(voice){
			n.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		    n.defaults |= Notification.DEFAULT_VIBRATE;
		}
		mnm.notify(100022, n);
	}
	
	/**
	 * 取消通知
	 * @param context
	 */
	public static void cancleNotification(Context context,int id){
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
		nm.cancel(id);
	}
}
