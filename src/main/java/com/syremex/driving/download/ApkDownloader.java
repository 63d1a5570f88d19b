/*
 * Builds a WebResource from the URL and id, then hands it to the shared AsyncDownLoadManager with
 * a wrapper around the caller's listener. Each progress callback first refreshes an ongoing
 * notification keyed by the id. Finish or error cancels that notification before the caller is
 * told.
 */
package com.syremex.driving.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.syremex.driving.app.Const;

/**
 * 
* @ClassName: ApkDownloader
* @Description: 下载安装包到 Const.temp_path，下载中在通知栏显示进度（图标 icon，标题 name，通知号 id）
 */
public class ApkDownloader {

	private Context context;
	private int icon;
	private String name;
	private WebResource resource;
	private NotificationManager manager;

	/**
	 * @param url 安装包的完整下载地址
	 * @param icon 通知栏图标
	 * @param name 通知栏标题，地址里没有文件名时也用作文件名
	 * @param id 下载号，也是通知号
	 */
	public ApkDownloader(Context context, String url, int icon, String name, String id) {
		this.context = context.getApplicationContext();
		this.icon = icon;
		this.name = name;
		resource = new WebResource();
		// id must be a decimal long or parseLong throws; the notification later casts it to int,
		// keeping only the low 32 bits.
		resource.id = Long.parseLong(id);
		resource.url = url;
		resource.filePath = Const.temp_path;
		// E.g. ".../app-1.2.apk?t=5" gives "app-1.2.apk"; a URL ending in '/' gives "", so name +
		// ".apk" is used.
		String fileName = url.substring(url.lastIndexOf('/') + 1);
		if (fileName.indexOf('?') >= 0) {
			fileName = fileName.substring(0, fileName.indexOf('?'));
		}
		resource.fileName = "".equals(fileName) ? name + ".apk" : fileName;
		manager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 开始下载；进度同时显示在通知栏，完成或失败时去掉通知，再交给 listener
	 */
	public void downLoadApp(final AsyncDownLoadManager.OnDownLoadListener listener) {
		// Every callback below runs on the main thread, because AsyncDownLoadManager posts them
		// there.
		AsyncDownLoadManager.getInstance().downLoad(resource,
				new AsyncDownLoadManager.OnDownLoadListener() {

					@Override
					public void onUpdataDownLoadProgross(WebResource resource, int progross) {
						showNotification(progross);
						listener.onUpdataDownLoadProgross(resource, progross);
					}

					@Override
					public void onFinshDownLoad(WebResource resource) {
						manager.cancel((int) resource.id);
						listener.onFinshDownLoad(resource);
					}

					@Override
					public void onError(String error) {
						manager.cancel((int) resource.id);
						listener.onError(error);
					}
				});
	}

	@SuppressWarnings("deprecation")
	private void showNotification(int progross) {
		// Ongoing keeps the user from swiping the notification away mid-download; the maximum of
		// 100 matches the 0-100 percentages.
		Notification n = new Notification.Builder(context)
				.setSmallIcon(icon)
				.setContentTitle(name)
				.setContentText("已下载" + progross + "%")
				.setProgress(100, progross, false)
				.setOngoing(true)
				.getNotification();
		manager.notify((int) resource.id, n);
	}
}
