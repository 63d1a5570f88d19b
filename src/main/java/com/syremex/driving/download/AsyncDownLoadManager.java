/*
 * Downloads a WebResource over HttpURLConnection on a new thread per call and writes it to
 * filePath/fileName. Progress percentages, completion and failure are posted through a Handler on
 * the main looper. The listener therefore runs on the UI thread and sees them in posting order:
 * progress calls, then exactly one finish or one error.
 */
package com.syremex.driving.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
* @ClassName: AsyncDownLoadManager
* @Description: 后台线程下载文件到 resource.filePath + resource.fileName，进度（百分比）、完成和出错都在主线程回调
 */
public class AsyncDownLoadManager {

	/**
	 * Milliseconds, applied separately to the connect and to each read.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * 下载监听
	 */
	public interface OnDownLoadListener {
		/** 下载进度，0-100 */
		void onUpdataDownLoadProgross(WebResource resource, int progross);

		/** 下载完成 */
		void onFinshDownLoad(WebResource resource);

		/** 下载失败 */
		void onError(String error);
	}

	private static AsyncDownLoadManager instance;
	/**
	 * Bound to the main looper, so the download thread can post to the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized AsyncDownLoadManager getInstance() {
		if (instance == null) {
			instance = new AsyncDownLoadManager();
		}
		return instance;
	}

	public void downLoad(final WebResource resource, final OnDownLoadListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Finish is posted only after doDownLoad returns, which is after the streams
					// are closed and the final 100 has been posted.
					doDownLoad(resource, listener);
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFinshDownLoad(resource);
						}
					});
				} catch (final IOException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onError(String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}, "download-" + resource.fileName).start();
	}

	private void doDownLoad(final WebResource resource, final OnDownLoadListener listener)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(resource.url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " " + resource.url);
			}
			// -1 when the response gives no length.
			long total = conn.getContentLength();
			File dir = new File(resource.filePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(new File(dir, resource.fileName));
			try {
				byte[] buf = new byte[8192];
				long done = 0;
				int last = -1;
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					// 长度未知时只在结束时报 100
					final int percent = total > 0 ? (int) (done * 100 / total) : 0;
					// Only changes are posted, so a download posts at most 101 progress calls
					// rather than one per buffer.
					if (percent != last) {
						last = percent;
						postProgress(resource, listener, percent);
					}
				}
				// Guarantees a final 100, which is the only nonzero report when the length is
				// unknown.
				if (last != 100) {
					postProgress(resource, listener, 100);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			// Runs whether the status check or the copy fails.
			conn.disconnect();
		}
	}

	private void postProgress(final WebResource resource, final OnDownLoadListener listener,
			final int percent) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onUpdataDownLoadProgross(resource, percent);
			}
		});
	}
}
